package app.error2

import action.PlayerAction

/**
 * A data class, so two instances with equal key id lists are equal.
 */
data class DrmInsufficientSecurityAction(val keyIds: List<String>) : PlayerAction()
