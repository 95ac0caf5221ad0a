/*
 * Reads the candidate URL from uiState and the stored one on the IO dispatcher. An empty or
 * unchanged candidate writes nothing and yields the back event.
 */
package developer.serverurl

import app.player3.PlayerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Saves the selected server URL when it differs from the stored one and reports the outcome as the UI event.
 */
public class ServerUrlCheckContinuation
constructor(var viewModel: ServerUrlSettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val selectedUrl = viewModel.uiState.value.serverUrl
        val currentUrl: String = withContext(viewModel.ioDispatcher) {
            viewModel.sharedPrefService.readCustomApiUrl().orEmpty()
        }
        val event: PlayerAction = if (selectedUrl.isNotEmpty() && selectedUrl != currentUrl) {
            withContext(viewModel.ioDispatcher) {
                viewModel.sharedPrefService.writeCustomApiUrl(selectedUrl)
            }
            // After a write, the saved event is posted only after a half-second pause.
            delay(500L)
            OnSavedEvent.INSTANCE
        } else {
            OnBackEvent.INSTANCE
        }
        // update copies the current state, so buttons, selection and URL are kept and only event
        // changes.
        viewModel.mutableUiState.update { it.copy(event = event) }
    }
}
