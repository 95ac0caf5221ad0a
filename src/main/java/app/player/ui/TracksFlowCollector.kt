package app.player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import net.soldenia.core.model.player.v2.UiPanel

class TracksFlowCollector(
    private val liveFlow: Flow<Any>,
    private val viewModel: PlayerInfoViewModel
) {
    /**
     * Suspends as long as liveFlow keeps emitting. Each live panel's channel is emitted with its
     * current programme (fetched on ioDispatcher, null without a diffusion id or on failure);
     * a channel number with no local channel emits nothing.
     */
    suspend fun collectInto(collector: FlowCollector<Any?>) {
        liveFlow.collect { value ->
            val infoModel = value as UiPanel.MoreInfo.Data.Live
            val localChannel = viewModel.channelEpgService.getLocalChannel(channelNumber = infoModel.channelNumber)
            if (localChannel != null) {
                val program = infoModel.diffusionId?.let { diffusionId ->
                    withContext(viewModel.ioDispatcher) { DiffusionDetailsFetcher(viewModel, diffusionId).fetch() }?.live
                }
                collector.emit(Pair(localChannel, program))
            }
        }
    }
}
