package utils

/**
 * A list screen's entries with the index of the selected one; null while either is still
 * unknown, so that the screen shows nothing until both are loaded.
 */
fun <E : Any> toSelectableEntries(entries: List<E>?, selectedIndex: Int?): Pair<List<E>, Int>? =
    pairOrNull(entries, selectedIndex)
