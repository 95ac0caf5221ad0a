package settings

import app.ui.choices.Choice
import login.InactivityDuration

/**
 * Every field defaults to null, so a fresh state carries nothing.
 */
data class InactivitySettingsUiState(
    val buttons: List<ToggleButton>? = null,
    val selectedIndex: Int? = null,
    val event: InactivitySettingsEvent? = null,
    val options: List<Choice<InactivityDuration>>? = null,
    val selectedOption: InactivityDuration? = null,
    // Set once a choice is stored: the screen closes.
    val closeRequested: Boolean = false
)
