/*
 * Controller event tying a PlayerEvent to a player id, printed as PlayerEvent.
 */
package app.player7

import media.PlayerEvent

data class PlayerEventWrapper(val playerId: String, val event: PlayerEvent) : ControllerEvent() {

    override fun toString(): String = "PlayerEvent(playerId=$playerId, event=$event)"
}
