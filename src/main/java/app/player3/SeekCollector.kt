package app.player3

class SeekCollector(private val viewModel: LivePlayerViewModel, private val position: Int?) {
    suspend fun collect() {
        // A null position passes into ChannelNumberUpdate unchanged.
        viewModel.channelNumberFlow.tryEmit(ChannelNumberUpdate(position))
    }
}
