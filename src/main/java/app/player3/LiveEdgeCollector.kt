package app.player3


class LiveEdgeCollector(private val viewModel: PlayerViewModel) {
    suspend fun collect() {
        // Forwards each playback state into playbackStateEvents through adapter kind 0.
        viewModel.playerController.playbackState
            .collect(FlowEmitAdapter(viewModel.playbackStateEvents, 0))
    }
}
