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
import developer.serverurl.ServerUrlSettingsUiState
import developer.serverurl.ServerUrlSettingsViewModel
import utils.toSelectableEntries

@AndroidEntryPoint
class ServerUrlSettingsActivity : BaseActivity() {

    private val viewModel: ServerUrlSettingsViewModel by viewModels<ServerUrlSettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launched again on every onCreate, including after a configuration change.
        viewModel.viewModelScope.launch { viewModel.loadData() }
        setContent {
            Content(viewModel.viewModelState.collectAsState().value)
        }
    }

    @Composable
    fun Content(state: ServerUrlSettingsUiState) {
        // Keyed on the event, so any new non-null event closes the screen.
        LaunchedEffect(state.event) {
            state.event?.let { finish() }
        }
        // When no entries can be built, the screen stays blank until the state changes.
        toSelectableEntries(state.serverUrls, state.selectedServerUrl)?.let { (serverUrls, selectedIndex) ->
            SelectableListScreen(
                entries = serverUrls,
                selectedIndex = selectedIndex,
                selectedEntry = state.currentServerUrl,
                onValueChange = { viewModel.selectIndex(it) },
                onClick = { finish() }
            )
        }
    }
}
