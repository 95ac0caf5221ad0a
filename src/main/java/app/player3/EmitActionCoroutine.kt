package app.player3

/**
 * May suspend until channelNumberFlow accepts the action.
 */
suspend fun emitAction(viewModel: PlayerViewModel, action: PipEvent) {
    viewModel.channelNumberFlow.emit(action)
}
