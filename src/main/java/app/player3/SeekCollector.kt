package app.player3

import app.player3.PlayerViewModel as LivePlayerViewModel

class SeekCollector(private val viewModel: LivePlayerViewModel, private val position: Int?) {
    suspend fun collect() {
        // The caller passes a saved, non-null channel number.
        viewModel.eventFlow.tryEmit(ChannelNumberUpdate(position!!))
    }
}
