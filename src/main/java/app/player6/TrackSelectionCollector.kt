package app.player6

import app.player.web.PlayerWebView
import app.player4.StateMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach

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
suspend fun FlowCollector<Any?>.emitTracks(controller: CanalPlusPlayer2, player: PlayerWebView, filter: Int) {
    when (filter) {
        // Each kind passes its own kind to StateMapper: 2 for audio, 4 for video, 3 for
        // text.
        TrackSelectionCollector.AUDIO -> emitAll(combine(player.audioTracks, player.selectedAudioTrack, StateMapper(2, controller)::map))
        // Video pairs its tracks with videoRepresentation run through VideoRepresentationCollector,
        // not with a selected-track flow.
        TrackSelectionCollector.VIDEO -> emitAll(combine(player.videoTracks, player.videoRepresentation.onEach(VideoRepresentationCollector(controller, null) as suspend (Any?) -> Unit), StateMapper(4, controller)::map))
        else -> emitAll(combine(player.textTracks, player.selectedTextTrack, StateMapper(3, controller)::map))
    }
}
