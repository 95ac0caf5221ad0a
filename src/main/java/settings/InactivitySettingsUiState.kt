package settings

/**
 * Every field defaults to null, so a fresh state carries nothing.
 */
data class InactivitySettingsUiState(
    val buttons: List<ToggleButton>? = null,
    val selectedIndex: Int? = null,
    val event: InactivitySettingsEvent? = null
)
