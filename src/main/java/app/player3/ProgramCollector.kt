/*
 * Forwards every controller event from the player controller into seekFlow, in order.
 */
package app.player3


class ProgramCollector(private val viewModel: PlayerViewModel) {
    suspend fun collect() {
        viewModel.playerController.controllerEvents
            .collect(FlowEmitAdapter(viewModel.seekFlow, 1))
    }
}
