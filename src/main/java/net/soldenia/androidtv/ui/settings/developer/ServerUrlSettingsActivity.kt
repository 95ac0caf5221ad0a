/*
 * Lists server addresses for selection and closes once the view model reports an event. onCreate
 * starts LoadServerButtonsContinuation in the view model's scope to fill the buttons, then renders
 * uiState. Content turns the buttons and selected index into list entries and calls an entry's
 * onChecked when the value changes. A click runs ServerUrlCheckContinuation, and the event it
 * leads to finishes the activity.
 */
package net.soldenia.androidtv.ui.settings.developer

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import selectablelist.SelectableListScreen
import developer.serverurl.LoadServerButtonsContinuation
import developer.serverurl.ServerUrlCheckContinuation
import developer.serverurl.ServerUrlSettingsUiState
import developer.serverurl.ServerUrlSettingsViewModel
import utils.toSelectableEntries

@AndroidEntryPoint
class ServerUrlSettingsActivity : BaseActivity() {

    internal val viewModel: ServerUrlSettingsViewModel by viewModels<ServerUrlSettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModelScope keeps loading alive across configuration changes, but a recreated
        // activity runs onCreate again and starts another load.
        viewModel.viewModelScope.launch { LoadServerButtonsContinuation(viewModel)(this) }
        setContent {
            Content(viewModel.uiState.collectAsState().value)
        }
    }

    @Composable
    fun Content(state: ServerUrlSettingsUiState) {
        // Keyed on the event, so the effect restarts only when the event changes; any non-null
        // event closes the screen.
        LaunchedEffect(state.event) {
            state.event?.let { finish() }
        }
        // Nothing is drawn while toSelectableEntries returns null.
        toSelectableEntries(state.buttons, state.selectedIndex)?.let { (serverUrls, selectedIndex) ->
            SelectableListScreen(
                entries = serverUrls,
                selectedIndex = selectedIndex,
                selectedEntry = state.serverUrl,
                onValueChange = { serverUrls[it].onChecked() },
                // Saves the chosen address; the view model's event then closes the screen.
                onClick = { viewModel.viewModelScope.launch { ServerUrlCheckContinuation(viewModel)(this) } }
            )
        }
    }
}
