/*
 * Emits CloseRequest(true) on eventFlow and changes no other view model state.
 */
package app.player3

suspend fun showLoading(viewModel: PlayerViewModel) {
    viewModel.eventFlow.emit(CloseRequest(true))
}
