package app.player3

/**
 * Same body as emitAction; it accepts any SocketHolder.
 */
suspend fun emitAction2(viewModel: PlayerViewModel, action: SocketHolder) {
    viewModel.channelNumberFlow.emit(action)
}
