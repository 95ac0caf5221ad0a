/*
 * Offers every inactivity duration as a choice and stores the one picked. loadSettings must run
 * first to fill the options and mark the stored duration. Picking an option writes the preference
 * and asks the screen to close through the UI state.
 */
package settings

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.ui.tvrow.NavigationEvent
import app.ui.choices.Choice
import app.ui.model.UiText
import login.InactivityDuration
import net.soldenia.androidtv.R
import net.soldenia.core.services.SharedPrefService

internal class InactivitySettingsViewModel(
    private val sharedPrefService: SharedPrefService
) : ViewModel() {
    private val _uiState = MutableStateFlow(
        InactivitySettingsUiState()
    )
    val uiState: StateFlow<InactivitySettingsUiState> = _uiState
    var isSaving = false
    var navigationEvent: NavigationEvent? = null

    /** The durations to choose from, the stored one selected. */
    fun loadSettings() {
        val options = InactivityDuration.entries.map { duration ->
            val title = if (duration == InactivityDuration.INACTIVITY_DISABLE) {
                UiText.StrResource(R.string.inactivity_option_never)
            } else {
                // Every other duration shows its code in the hours string.
                UiText.StrResource(R.string.inactivity_option_hours, listOf(duration.code))
            }
            Choice(duration, title) { selectOption(duration) }
        }
        // copy keeps buttons, selectedIndex and event as they were and replaces only the options
        // and selection.
        _uiState.value = _uiState.value.copy(options = options, selectedOption = sharedPrefService.readInactiveDuration())
    }

    /** Stores [duration] and closes the screen. */
    fun selectOption(duration: InactivityDuration) {
        sharedPrefService.writeInactiveDuration(duration)
        // selectedOption is updated too, so the state matches what was just stored.
        _uiState.value = _uiState.value.copy(selectedOption = duration, closeRequested = true)
    }
}
