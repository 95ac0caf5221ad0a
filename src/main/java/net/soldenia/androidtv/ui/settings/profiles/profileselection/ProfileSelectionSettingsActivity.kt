/*
 * Shows the on/off setting for profile selection through the ProfileSelectionPrefs view model.
 * onCreate starts the load, then the Compose content follows the view model's state and draws the
 * setting only once it is loaded. Each toggle goes back to the view model. Each error the view
 * model emits is turned into a message and shown as a long toast.
 */
package net.soldenia.androidtv.ui.settings.profiles.profileselection

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.ui.base.BaseActivity
import common.ProfileSelectionSettings
import dagger.hilt.android.AndroidEntryPoint
import errors.ErrorMapper
import kotlinx.coroutines.flow.Flow
import net.soldenia.core.repository.ApiException
import profile.prefs.ProfileSelectionPrefs
import app.ui.model.UiResultState

@AndroidEntryPoint
class ProfileSelectionSettingsActivity : BaseActivity() {

    val viewModel by viewModels<ProfileSelectionPrefs>()

    @Composable
    fun ProfileSelectionContent(state: UiResultState<*>) {
        // Only a loaded state has a setting to show
        if (state is UiResultState.Success<*>) {
            // The success data is cast to Boolean, so the loaded value must be the switch state
            // itself.
            ProfileSelectionSettings(
                state.data as Boolean,
                { onBackPressedDispatcher.onBackPressed() },
                { enabled: Boolean -> viewModel.setProfileSelectionEnabled(enabled) },
            )
        }
    }

    @Composable
    fun ErrorEffect(errors: Flow<ApiException>) {
        // Keyed on Unit, the collection starts once when this composable enters and keeps running
        // across recompositions until it leaves.
        LaunchedEffect(Unit) {
            errors.collect { error ->
                val errorMessage = ErrorMapper.fromException(error).getMessage(this@ProfileSelectionSettingsActivity)
                Toast.makeText(this@ProfileSelectionSettingsActivity, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, while the
        // view model instance is kept across it.
        viewModel.loadProfileSelection()

        setContent {
            val state by viewModel.state.collectAsState()
            ProfileSelectionContent(state)
            ErrorEffect(viewModel.errors)
        }
    }
}
