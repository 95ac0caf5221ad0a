package app.text

import java.util.Locale

/**
 * Starts a display name with a capital letter, as a list label: "français" gives "Français".
 */
fun parseColorName(name: String): String =
    name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
