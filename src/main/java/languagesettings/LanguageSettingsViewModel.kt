/*
 * Holds the language settings screen state and the user's choice between loading and saving. The
 * loadLanguages and selectLanguage extensions read and write these internal fields, while
 * onLanguageSelected records the checked index and marks that the user changed something.
 */
package languagesettings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager

class LanguageSettingsViewModel(
    internal val ioDispatcher: CoroutineDispatcher,
    internal val sharedPrefService: SharedPrefService,
    internal val profilesService: ProfilesService,
    internal val playerManager: PlayerManager,
    internal val savedStateHandle: SavedStateHandle
) : ViewModel() {

    internal val _state = MutableStateFlow(LanguageSettingsUiState())
    val state: StateFlow<LanguageSettingsUiState> = _state

    /**
     * Language enum value behind the last checked button, which selectLanguage later saves.
     */
    internal var pendingSelection: Enum<*>? = null
    /**
     * Becomes true only after a different index is picked; while false, selectLanguage saves
     * nothing.
     */
    internal var initialized = false

    fun onLanguageSelected(position: Int) {
        // Re-checking the already selected button leaves both state and initialized untouched.
        if (_state.value.selectedIndex == position) return
        _state.update { it.copy(selectedIndex = position) }
        initialized = true
    }
}
