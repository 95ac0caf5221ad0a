package settingsmenu

/**
 * Which settings menu SettingsMenuActivity opens, passed as its "SETTINGS_MENU_KEY" extra;
 * UNKNOWN when the extra is missing or of another type.
 */
enum class SettingsMenuKey {
    UNKNOWN,
}
