/*
 * Wraps the downstream collector, together with the view model, in an IndexedCollector and
 * collects the shared source into it; collecting a SharedFlow ends only by cancellation.
 */
package recording

import collectors.IndexedCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class CollectSourceLambda(
    private val source: SharedFlow<Any?>,
    private val viewModel: ScheduleRecordingViewModel,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        source.collect(IndexedCollector(8, collector, viewModel))
    }
}
