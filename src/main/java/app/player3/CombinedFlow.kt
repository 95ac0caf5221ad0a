package app.player3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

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
 * One flow whose behaviour kind selects, as [CollectorFlow] does: source is collected through
 * the [StreamCollector] kind that owner's job needs. The array constructor combines several
 * flows through transform.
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
            // The track selection state: StreamCollector kind 6 maps the session's track lists
            // for the owning TrackSelectionViewModel.
            5 -> source.collect(StreamCollector(6, collector, owner))
            // The session's track lists: StreamCollector kind 18 applies each forced selection
            // to the owning PlayerSession's player and emits its tracks.
            13 -> source.collect(StreamCollector(18, collector, owner))
            // Kind 4 (VodHandler's next content) has its body in no file.
            else -> throw IllegalStateException("CombinedFlow kind $kind")
        }
    }
}

private const val COMBINE = -1
