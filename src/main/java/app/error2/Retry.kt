/*
 * Player action pairing a millisecond delay with unavailable variant strings.
 */
package app.error2

import app.player3.PlayerAction

data class Retry(
    val delayMs: Long,
    val unavailableVariant: List<String>,
) : PlayerAction
