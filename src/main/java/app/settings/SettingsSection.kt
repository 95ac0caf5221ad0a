package app.settings

/** The sections of the settings screen that open a screen of their own. */
enum class SettingsSection {
    SUBSCRIPTIONS,
    ASSISTANCE,
    EVALUATION,
    LEGAL,
    DEV_OPTIONS,
}
