package app.player3

import app.player3.PlayerViewModel as LivePlayerViewModel

class LiveEdgeCollector(private val viewModel: LivePlayerViewModel) {
    suspend fun collect() {
        // Forwards each playback state into selectedTabFlow through adapter kind 0.
        viewModel.playerController.playbackState
            .collect(FlowEmitAdapter(viewModel.selectedTabFlow, 0))
    }
}
