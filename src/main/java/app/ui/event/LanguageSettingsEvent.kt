package app.ui.event

/**
 * A one-shot outcome of the language settings screen, held by its UI state until the screen acts
 * on it.
 */
interface LanguageSettingsEvent
