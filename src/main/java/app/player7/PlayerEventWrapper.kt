package app.player7

import media.MediaEvent

/**
 * Pairs a media event with a player id; toString prints PlayerEvent.
 */
data class PlayerEventWrapper(val playerId: String, val event: MediaEvent) : ControllerEvent() {

    override fun toString(): String = "PlayerEvent(playerId=$playerId, event=$event)"
}
