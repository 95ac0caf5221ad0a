package app.player3

/**
 * May suspend until eventFlow accepts the action.
 */
suspend fun emitAction(viewModel: PlayerViewModel, action: PipEvent) {
    viewModel.eventFlow.emit(action)
}
