package app.settings2

import net.soldenia.androidtv.ui.settings.language.LanguageSettingsActivity

// kind selects what is returned: 0 the factory, 1 the store, anything else the creation extras
class LanguageViewModelGetter(
    private val activity: LanguageSettingsActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Each call reads the activity property again, and any kind other than 0 or 1, negatives
     * included, gives the extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
