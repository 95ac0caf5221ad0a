/*
 * Wraps the link in an OpenDeeplink event and emits it on the view model's eventFlow.
 */
package app.player3

suspend fun deeplinkRequest(viewModel: PlayerViewModel, link: String) {
    viewModel.eventFlow.emit(OpenDeeplink(link))
}
