package settings

/** A button of the other version of the inactivity dialog (InactivitySettingsUiState.buttons); nothing fills it. */
class ToggleButton
