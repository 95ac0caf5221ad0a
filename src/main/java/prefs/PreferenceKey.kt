package prefs

/** The key of a stored preference, by its name. */
data class PreferenceKey(val name: String)
