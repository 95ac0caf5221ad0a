package app.settings

/**
 * The settings menus that [SettingsMenuBuilder] builds a screen for, one value a menu;
 * [SETTINGS_ERROR] (also [UNKNOWN]) stands for a menu key that names no screen.
 */
enum class GeneratedTypeSwitchMap {
    SETTINGS_MENU,
    SETTINGS_ACCOUNT,
    SETTINGS_PROFILES,
    SETTINGS_GENRES,
    SETTINGS_RECOMMENDATIONS,
    SETTINGS_INTEGRATION_LIST,
    SETTINGS_TNT_CHANNEL_SHORTCUTS,
    SETTINGS_FEATURES,
    SETTINGS_COMPOSE,
    SETTINGS_ERROR,
    ;

    companion object {
        /** SettingsMenuActivity's name for a key that names no menu. */
        val UNKNOWN get() = SETTINGS_ERROR

        /** The developer feature menu, as the feature toggles name it when they reopen it. */
        @JvmField val DEV_OPTIONS = SETTINGS_FEATURES
    }
}
