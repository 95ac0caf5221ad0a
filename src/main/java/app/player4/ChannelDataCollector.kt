package app.player4

import app.player7.FlowTransformer
import kotlinx.coroutines.flow.collectLatest

internal class ChannelDataCollector(private val viewModel: BasePlayerController) {
    suspend fun run() {
        val mapped = PlayerFlowMapper(viewModel.playerController.sourceChannel, 1)
        val filtered = PlayerFlowFilter(mapped, 0)
        // collectLatest cancels an unfinished showChannelInfo when a newer value arrives.
        FlowTransformer(filtered, 2).collectLatest { viewModel.showChannelInfo(it) }
    }
}
