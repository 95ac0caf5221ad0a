package app.player3

import app.player3.PlayerViewModel as LivePlayerViewModel

class ProgramCollector(private val viewModel: LivePlayerViewModel) {
    suspend fun collect() {
        // Forwards each controller event into seekFlow through adapter kind 1.
        viewModel.playerController.controllerEvents
            .collect(FlowEmitAdapter(viewModel.seekFlow, 1))
    }
}
