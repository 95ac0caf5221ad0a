/*
 * Emits an OpenDeeplink event holding the given link on the view model's eventFlow.
 */
package app.player3

suspend fun openDeeplinkRequest(viewModel: PlayerViewModel, link: String) {
    viewModel.eventFlow.emit(OpenDeeplink(link))
}
