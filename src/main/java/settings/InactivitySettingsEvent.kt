package settings

/** An event of the other version of the inactivity dialog (InactivitySettingsUiState.event); nothing sends one. */
sealed interface InactivitySettingsEvent
