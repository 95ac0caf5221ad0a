package settingsmenu

import app.settings.GeneratedTypeSwitchMap

/**
 * Which settings menu SettingsMenuActivity opens, passed as its "SETTINGS_MENU_KEY" extra: the
 * menus that SettingsMenuBuilder builds. UNKNOWN (a key of another type) is SETTINGS_ERROR.
 */
typealias SettingsMenuKey = GeneratedTypeSwitchMap
