/*
 * Ties a millisecond start–end window to a UI event and a player media event.
 */
package app.marker

import net.soldenia.core.services.player.PlayerInterface

data class Marker(
    val startTimeMs: Long,
    val endTimeMs: Long,

    val uiMediaEvent: UiMediaEvent,
    val playerMediaEvent: PlayerInterface.MediaEvent,
)
