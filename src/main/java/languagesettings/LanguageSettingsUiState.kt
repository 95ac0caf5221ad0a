/*
 * Immutable snapshot of the language picker: its buttons, the checked index and a one-off event,
 * each null until set.
 */
package languagesettings

import app.badge.CheckableButtonSpecs
import app.ui.event.LanguageSettingsEvent

data class LanguageSettingsUiState(
    val buttons: List<CheckableButtonSpecs>? = null,
    val selectedIndex: Int? = null,
    val event: LanguageSettingsEvent? = null
)
