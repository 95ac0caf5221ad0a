/*
 * Reads the stored URL on the view model's IO dispatcher, then builds the whole screen state. It
 * publishes that state with one assignment to mutableUiState, which replaces any earlier state,
 * event included.
 */
package developer.serverurl

import app.badge.CheckableButtonSpecs
import app.dispatch3.PlayerActionFunction
import app.ui.model.StrResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Reads the stored server URL and publishes one button per [ApiUrlType], selecting the matching one
 * (or [ApiUrlType.Custom] when none matches).
 */
class LoadServerButtonsContinuation(private val viewModel: ServerUrlSettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val serverUrl: String = withContext(viewModel.ioDispatcher) {
            viewModel.sharedPrefService.readCustomApiUrl().orEmpty()
        }
        val selectedType = ApiUrlType.entries.firstOrNull { it.url == serverUrl } ?: ApiUrlType.Custom
        var selectedIndex = 0
        // entries and values() give the same order, so the index recorded for selectedType is the
        // position of its button. Each onChecked lambda captures its own index and type.
        val buttons = ApiUrlType.values().mapIndexed { index, type ->
            if (selectedType == type) {
                selectedIndex = index
            }
            CheckableButtonSpecs(StrResource(type.label), onChecked = { PlayerActionFunction(viewModel, index, type, 6)() })
        }
        viewModel.mutableUiState.value = ServerUrlSettingsUiState(buttons, selectedIndex, serverUrl)
    }
}
