package action

/** What the player does after an error (retry, skip, fail): the player's action type under the name BasePlayer uses. */
typealias ErrorAction = app.player3.PlayerAction
