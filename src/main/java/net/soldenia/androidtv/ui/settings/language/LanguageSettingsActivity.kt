/*
 * Lets the user choose a language for the type passed in the intent under key_language_type, and
 * closes once the view model emits an event. onCreate checks that type first. If the type is
 * absent, it shows a technical-error toast and finishes. Otherwise it launches loadLanguages in
 * the view model's scope and renders state. Content turns the buttons and selected index into
 * entries, titles the list with the type's label and launches selectLanguage on click.
 */
package net.soldenia.androidtv.ui.settings.language

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseActivity
import choicelist.ChoiceListScreen
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import languagesettings.LanguageSettingsUiState
import languagesettings.LanguageSettingsViewModel
import languagesettings.LanguageType
import net.soldenia.androidtv.R
import actions.ActionsParser.showToast
import languagesettings.loadLanguages
import languagesettings.selectLanguage
import utils.toSelectableEntries

@AndroidEntryPoint
class LanguageSettingsActivity : BaseActivity() {

    private val viewModel: LanguageSettingsViewModel by viewModels<LanguageSettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras, a missing key or a value of another type all give null; the return keeps
        // setContent from running on a finishing activity.
        if (getLanguageType() == null) {
            showToast(this, R.string.settings_technical_error, true)
            finish()
            return
        }
        viewModel.viewModelScope.launch { viewModel.loadLanguages() }
        setContent {
            Content(viewModel.state.collectAsState().value)
        }
    }

    @Composable
    fun Content(uiState: LanguageSettingsUiState) {
        LaunchedEffect(uiState.event) {
            uiState.event?.let { finish() }
        }
        toSelectableEntries(uiState.buttons, uiState.selectedIndex)?.let { (languages, selectedIndex) ->
            val subtitle = getLanguageType()?.labelResId?.let { stringResource(it) } ?: ""
            ChoiceListScreen(
                entries = languages,
                selectedIndex = selectedIndex,
                subtitle = subtitle,
                // Saves the chosen language; the view model's event then closes the screen.
                onClick = { viewModel.viewModelScope.launch { viewModel.selectLanguage() } }
            )
        }
    }

    /**
     * Reads the intent on every call without caching; API 33 and up use the typed lookup, while
     * older versions rely on as?, which turns a type mismatch into null.
     */
    fun getLanguageType(): LanguageType? {
        val extras = intent.extras ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getSerializable("key_language_type", LanguageType::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getSerializable("key_language_type") as? LanguageType
        }
    }
}
