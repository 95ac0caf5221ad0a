package app.player.ui

import app.player3.StreamCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TracksFlowCollector(
    private val liveFlow: Flow<Any>,
    private val viewModel: PlayerInfoViewModel
) {
    /**
     * Suspends as long as liveFlow keeps emitting. Each value passes through StreamCollector.
     */
    suspend fun collectInto(collector: FlowCollector<Any?>) {
        liveFlow.collect(StreamCollector(collector, viewModel))
    }
}
