/*
 * Immutable player action holding a list of key identifier strings.
 */
package app.error2

import app.player3.PlayerAction

data class DrmInsufficientSecurityAction(val keyIds: List<String>) : PlayerAction
