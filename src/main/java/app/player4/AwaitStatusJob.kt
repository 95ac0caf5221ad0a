package app.player4

import app.dispatch3.LivePlayerViewModel
import kotlinx.coroutines.flow.collect

private suspend fun awaitStatusJob(viewModel: LivePlayerViewModel) {
    // Values are discarded; keeps channelNumbers running until it completes or is cancelled.
    viewModel.channelNumbers.collect()
}
