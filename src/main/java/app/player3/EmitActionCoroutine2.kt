package app.player3

/**
 * Same body as emitAction; it accepts any PipEvent.
 */
suspend fun emitAction2(viewModel: PlayerViewModel, action: PipEvent) {
    viewModel.eventFlow.emit(action)
}
