/*
 * Keeps the screen state in a MutableStateFlow that the load and check continuations write, and
 * exposes it read-only as uiState. Both continuations also use its IO dispatcher and preference
 * service.
 */
package developer.serverurl

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.soldenia.core.services.SharedPrefService

class ServerUrlSettingsViewModel
public constructor(val ioDispatcher: CoroutineDispatcher, val sharedPrefService: SharedPrefService) : ViewModel() {
    val mutableUiState: MutableStateFlow<ServerUrlSettingsUiState> = MutableStateFlow(ServerUrlSettingsUiState())
    val uiState: StateFlow<ServerUrlSettingsUiState> = mutableUiState
}
