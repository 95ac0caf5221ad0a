/*
 * Shows the inactivity setting as a Compose button dialog backed by InactivitySettingsViewModel.
 * onCreate starts loading the settings and collects the view model's uiState, and each new state
 * recomposes the dialog. The activity finishes when the state requests a close or when the dialog
 * is dismissed.
 */
package net.soldenia.androidtv.ui.settings.television

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseActivity
import app.ui.choices.buildChoices
import app.ui.dialog.ButtonDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import settings.InactivitySettingsUiState
import settings.InactivitySettingsViewModel

@AndroidEntryPoint
class InactivitySettingsActivity : BaseActivity() {
    internal val viewModel: InactivitySettingsViewModel by viewModels()

    @Composable
    fun InactivityContent(uiState: InactivitySettingsUiState) {
        // The effect is keyed on closeRequested, so it reruns only when the flag changes and
        // finishes the activity once the flag turns true.
        LaunchedEffect(uiState.closeRequested) {
            if (uiState.closeRequested) finish()
        }
        // Choices of the dialog with the index of the current one, if any
        buildChoices(uiState.options, uiState.selectedOption)?.let { (actions, currentSetting) ->
            ButtonDialog(
                actions = actions,
                currentSetting = currentSetting,
                title = stringResource(id = R.string.inactivity_management_title),
                description = stringResource(id = R.string.inactivity_management_message),
                onDismiss = { finish() }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            // This runs in viewModelScope, so a recreated activity starts another load while the
            // view model and its state are kept.
            viewModelScope.launch { loadSettings() }
        }

        setContent {
            val state by viewModel.uiState.collectAsState()

            InactivityContent(
                uiState = state
            )
        }
    }
}
