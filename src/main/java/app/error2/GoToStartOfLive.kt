/*
 * Value-compared player action carrying a list of unavailable variant strings.
 */
package app.error2

import app.player3.PlayerAction

data class GoToStartOfLive(val unavailableVariant: List<String>) : PlayerAction
