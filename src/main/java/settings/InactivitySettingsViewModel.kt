package settings

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import navigation.NavigationEvent
import net.soldenia.core.services.SharedPrefService

internal class InactivitySettingsViewModel(
    private val sharedPrefService: SharedPrefService
) : ViewModel() {
    /**
     * Starts from an all-null state; uiState exposes this same flow as read-only.
     */
    private val _uiState = MutableStateFlow(
        InactivitySettingsUiState()
    )
    val uiState: StateFlow<InactivitySettingsUiState> = _uiState
    private var isSaving = false
    private var navigationEvent: NavigationEvent? = null
}
