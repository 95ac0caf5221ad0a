/*
 * Hands back one of the activity's view model parts when invoked, chosen by the integer given at
 * construction.
 */
package app.profiles2

import net.soldenia.androidtv.ui.settings.profiles.profileselection.ProfileSelectionSettingsActivity

class ActivityViewModelSource(
        private val activity: ProfileSelectionSettingsActivity,
        private val func: Int
) : Function0<Any> {
    /**
     * Any value other than 0 or 1, such as 2 or -1, falls through to the creation extras.
     */
    override operator fun invoke(): Any = when (func) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
