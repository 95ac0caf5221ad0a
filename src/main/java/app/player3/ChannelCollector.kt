package app.player3

import Za.f0_2

class ChannelCollector(private val viewModel: LivePlayerViewModel) {
    suspend fun collect() {
        // Each channelState value goes to ChannelNumberSubscriber, built with this view model.
        f0_2.j(viewModel.mainSession.channelState, ChannelNumberSubscriber(viewModel))
    }
}
