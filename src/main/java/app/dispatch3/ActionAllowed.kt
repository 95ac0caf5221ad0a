package app.dispatch3

import app.util.UiHelpers

/** A player action that may be used (the other states are DisabledState and the replay states). */
data object ActionAllowed : UiHelpers()
