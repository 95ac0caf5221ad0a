/*
 * Invoking it sends one ForceTrackSelection, built from the stored type and track, to the
 * session's events, and it suspends while the send does.
 */
package app.player7

import media.MediaTrack
import media.TrackType

class ForceTrackSelectionLaunch(
    private val controller: PlayerSession,
    private val trackType: TrackType,
    private val track: MediaTrack?,
) {
    suspend operator fun invoke() {
        controller.events.send(ForceTrackSelection(trackType, track))
    }
}
