package app.player4

import app.player3.PlayerAction

/** Asks the players to pause. */
data object PauseAction : PlayerAction
