package app.player6

import app.player.web.PlayerWebView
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
        TrackSelectionCollector.AUDIO -> emitAll(combine(player.audioTracks, player.selectedAudioTrack, controller::mapAudioTracks))
        // Video pairs its tracks with videoRepresentation run through VideoRepresentationCollector,
        // not with a selected-track flow.
        TrackSelectionCollector.VIDEO -> emitAll(combine(player.videoTracks, player.videoRepresentation.onEach(VideoRepresentationCollector(controller, null) as suspend (Any?) -> Unit), controller::mapVideoTracks))
        else -> emitAll(combine(player.textTracks, player.selectedTextTrack, controller::mapTextTracks))
    }
}
