package app.error2

import action.PlayerAction

/**
 * A data class, so equality and hashing use the unavailable variant list.
 */
data class GoToStartOfLive(val unavailableVariant: List<Format>) : PlayerAction()
