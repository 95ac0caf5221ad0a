package app.player6

import Za.t_2
import app.player.web.PlayerWebView
import app.player4.StateMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/** Track kinds handled by [emitTracks]. */
object TrackSelectionCollector {
    /**
     * These values are passed as filter. Any other value selects text tracks.
     */
    const val AUDIO = 0
    const val VIDEO = 1
    const val TEXT = 2
}

/** Emits the player's tracks of the given kind combined with the current selection. */
suspend fun FlowCollector<Any?>.emitTracks(controller: PlayerController, player: PlayerWebView, filter: Int) {
    when (filter) {
        // Each kind passes its own third argument to StateMapper: 2 for audio, 4 for video, 3 for
        // text.
        TrackSelectionCollector.AUDIO -> emitAll(combine(player.audioTracks, player.selectedAudioTrack, StateMapper(controller, null, 2)))
        // Video pairs its tracks with videoRepresentation run through VideoRepresentationHandler,
        // not with a selected-track flow.
        TrackSelectionCollector.VIDEO -> emitAll(combine(player.videoTracks, t_2(player.videoRepresentation, VideoRepresentationHandler(controller, null), 2), StateMapper(controller, null, 4)))
        else -> emitAll(combine(player.textTracks, player.selectedTextTrack, StateMapper(controller, null, 3)))
    }
}
