package app.player3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import app.player7.ForceTrackSelection
import app.player7.PlayerSession
import app.trackselect.UNSET_INDEX
import app.trackselect.UiState
import media.AudioTrack
import media.MediaTrack
import media.SubtitleTrack
import media.TrackType
import media.VideoTrack
import net.soldenia.uicomponentcore.ui.model.UiTrack

/**
 * Combines this flow with another one.
 */
inline fun <T1, T2, R> Flow<T1>.combine(flow: Flow<T2>, crossinline transform: suspend (T1, T2) -> R): Flow<R> =
    combine(this, flow) { t1, t2 ->
        transform(t1, t2)
    }

/**
 * Combines this flow with nine other flows.
 */
@Suppress("UNCHECKED_CAST")
inline fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> Flow<T1>.combine(
    flow: Flow<T2>,
    flow2: Flow<T3>,
    flow3: Flow<T4>,
    flow4: Flow<T5>,
    flow5: Flow<T6>,
    flow6: Flow<T7>,
    flow7: Flow<T8>,
    flow8: Flow<T9>,
    flow9: Flow<T10>,
    crossinline transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R,
): Flow<R> =
    combine(this, flow, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9) { values ->
        transform(
            values[0] as T1,
            values[1] as T2,
            values[2] as T3,
            values[3] as T4,
            values[4] as T5,
            values[5] as T6,
            values[6] as T7,
            values[7] as T8,
            values[8] as T9,
            values[9] as T10,
        )
    }

/**
 * One flow whose behaviour kind selects, as [CollectorFlow] does: each value of source is mapped
 * for owner (kind 5: a TrackSelectionViewModel's state, kind 13: a PlayerSession's tracks). The
 * array constructor combines several flows through transform.
 */
@Suppress("UNCHECKED_CAST")
class CombinedFlow<T>(
    private val kind: Int,
    private val source: Flow<*>,
    private val owner: Any?,
) : Flow<T> {

    constructor(flows: Array<Flow<*>>, transform: suspend (Array<Any?>) -> T) :
        this(COMBINE, combine(flows.map { it as Flow<Any?> }) { transform(it) }, null)

    override suspend fun collect(collector: FlowCollector<T>) {
        collector as FlowCollector<Any?>
        when (kind) {
            COMBINE -> collector.emitAll(source as Flow<Any?>)
            // The track selection state: maps the controller's track lists for the owning
            // TrackSelectionViewModel.
            5 -> source.collect { collector.emit(trackSelectionState(it as Map<String, List<*>>)) }
            // The session's track lists: applies each forced selection to the owning PlayerSession's
            // player and emits its tracks.
            13 -> source.collect { collector.emit(sessionTracks(it, owner as PlayerSession)) }
            // No caller creates another kind.
            else -> throw IllegalStateException("CombinedFlow kind $kind")
        }
    }
}

private const val COMBINE = -1

/**
 * The state of a TrackSelectionViewModel: the supported audio and subtitle
 * tracks, each named by its first language code (its id without one), which is what
 * ParentalControl.selectAudioTrack and selectSubtitleTrack look tracks up by. The index is the
 * selected audio track's, or UNSET_INDEX when none is selected.
 */
private fun trackSelectionState(tracks: Map<String, List<*>>): UiState {
    val audios = tracks[TrackType.AUDIO.name].orEmpty().filterIsInstance<AudioTrack>().filter { it.isSupported }
    val subtitles = tracks[TrackType.SUBTITLES.name].orEmpty().filterIsInstance<SubtitleTrack>().filter { it.isSupported }
    return UiState(
        audios.map { UiTrack.Audio(it.language.codes.firstOrNull() ?: it.id) },
        subtitles.map { UiTrack.Subtitle(it.language.codes.firstOrNull() ?: it.id) },
        maxOf(UNSET_INDEX, audios.indexOfFirst { it.isSelected }),
    )
}

/** The session's tracks after command, a ready signal or a controller event; only ForceTrackSelection changes a selection. */
private fun sessionTracks(command: Any?, session: PlayerSession): Map<TrackType, List<MediaTrack>> {
    val player = session.player
    // With no player, an empty map is emitted.
    return if (player == null) {
        emptyMap()
    } else if (command is ForceTrackSelection) {
        val currentType = command.trackType
        val selectedTrack = command.track
        val available = when (currentType) {
            TrackType.AUDIO -> player.getAudioTracks()
            TrackType.VIDEO -> player.getVideoTracks()
            TrackType.SUBTITLES -> player.getSubtitleTracks()
        }
        // "-2" is the id used to switch the track type off.
        if (selectedTrack?.id != "-2") {
            // If no available track has that id, null is passed to selectTrack.
            val match = available.firstOrNull { it.id == selectedTrack?.id }
            player.selectTrack(currentType, match)
        } else {
            player.disableTrack(currentType)
        }
        // available was read before the selection, so the selected flags are rewritten here.
        // Only the track whose id equals the command's is marked, and a null track leaves all
        // unmarked.
        val updated = available.map { track ->
            val isSelected = selectedTrack?.id == track.id
            when (track) {
                is AudioTrack -> track.copy(isSelected = isSelected)
                is SubtitleTrack -> track.copy(isSelected = isSelected)
                is VideoTrack -> track.copy(isSelected = isSelected)
                else -> track
            }
        }
        buildMap {
            for (trackType in TrackType.entries) {
                // For disabling, and for the other types, the lists are read again from the
                // player after the change.
                if (trackType == command.trackType && selectedTrack?.id != "-2") {
                    put(trackType, updated)
                    continue
                }
                val tracksOfType = when (trackType) {
                    TrackType.AUDIO -> player.getAudioTracks()
                    TrackType.VIDEO -> player.getVideoTracks()
                    TrackType.SUBTITLES -> player.getSubtitleTracks()
                }
                put(trackType, tracksOfType)
            }
        }
    } else {
        mapOf(
            TrackType.AUDIO to player.getAudioTracks(),
            TrackType.VIDEO to player.getVideoTracks(),
            TrackType.SUBTITLES to player.getSubtitleTracks(),
        )
    }
}
