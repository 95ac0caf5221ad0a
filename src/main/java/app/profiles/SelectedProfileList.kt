package app.profiles

import net.soldenia.core.repository.model.Profile

/**
 * The profiles with the selected one (whose id is this) first; null when no profile carries the
 * id, which the caller treats as a failed load.
 */
fun String?.formatSelectedProfileList(profiles: List<Profile>): List<Profile>? {
    val selected = profiles.firstOrNull { it.id == this } ?: return null
    return listOf(selected) + profiles.filter { it !== selected }
}
