package app.player3

import app.player7.PlayerSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import media.TrackType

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
 * One flow whose behaviour kind selects, as [CollectorFlow] does. Kind 13 turns each value of
 * source (a ready signal or a controller event) into the track lists of the owning
 * [PlayerSession]'s current player, as the session's initial state lists them. The array
 * constructor combines several flows through transform.
 */
@Suppress("UNCHECKED_CAST")
class CombinedFlow(
    private val kind: Int,
    private val source: Flow<*>,
    private val owner: Any?,
) : Flow<Any?> {

    constructor(flows: Array<Flow<*>>, transform: suspend (Array<Any?>) -> Any?) :
        this(COMBINE, combine(flows.map { it as Flow<Any?> }) { transform(it) }, null)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            COMBINE -> collector.emitAll(source as Flow<Any?>)
            13 -> {
                val session = owner as PlayerSession
                source.collect {
                    // Without a player the map is empty.
                    val tracks = session.player?.let { player ->
                        mapOf(
                            TrackType.AUDIO to player.getAudioTracks(),
                            TrackType.VIDEO to player.getVideoTracks(),
                            TrackType.SUBTITLES to player.getSubtitleTracks(),
                        )
                    } ?: emptyMap()
                    collector.emit(tracks)
                }
            }
            // Kinds 4 (VodHandler's next content) and 5 (the track selection state) have their
            // bodies in no file.
            else -> throw IllegalStateException("CombinedFlow kind $kind")
        }
    }

    private companion object {
        const val COMBINE = -1
    }
}
