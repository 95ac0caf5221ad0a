package app.player3

import kotlinx.coroutines.flow.collectLatest
import app.player3.PlayerViewModel as LivePlayerViewModel

class ChannelCollector(private val viewModel: LivePlayerViewModel) {
    suspend fun collect() {
        // Each channelState value goes to ChannelNumberSubscriber, built with this view model.
        viewModel.mainSession.selectedChannelNumber.collectLatest(ChannelNumberSubscriber(viewModel, null) as suspend (Any?) -> Unit)
    }
}
