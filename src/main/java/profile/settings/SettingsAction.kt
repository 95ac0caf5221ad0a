package profile.settings

/** The settings entries that run an action instead of opening a screen. */
enum class SettingsAction {
    LOG_OUT,
}
