package app.dispatch3

import app.util.UiHelpers

/** A player action this device's player can't do: the screen tells it with its local-player toast. */
data object ActionRestricted : UiHelpers()
