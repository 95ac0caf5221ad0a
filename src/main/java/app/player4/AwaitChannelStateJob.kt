package app.player4

import app.dispatch3.LivePlayerViewModel
import kotlinx.coroutines.flow.collect

private suspend fun awaitChannelStateJob(viewModel: LivePlayerViewModel) {
    // Collects only for upstream side effects; suspends until the flow completes.
    viewModel.channelsFlow.collect()
}
