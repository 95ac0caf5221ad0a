package app.player4

import kotlinx.coroutines.flow.collectLatest

internal class ChannelDataCollector(private val viewModel: BasePlayerController) {
    suspend fun run() {
        val mapped = PlayerFlowMapper(viewModel.playerController.sourceChannel, 1)
        val filtered = PlayerFlowFilter(mapped, 0)
        // collectLatest cancels an unfinished showChannelInfo when a newer value arrives.
        // Each ready signal shows the current channel's info.
        PlayerFlowMapper(filtered, 2).collectLatest { viewModel.showChannelInfo(null) }
    }
}
