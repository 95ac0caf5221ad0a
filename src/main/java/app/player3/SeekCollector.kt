package app.player3


class SeekCollector(private val viewModel: PlayerViewModel, private val position: Int?) {
    suspend fun collect() {
        // The caller passes a saved, non-null channel number.
        viewModel.eventFlow.tryEmit(ChannelNumberUpdate(position!!))
    }
}
