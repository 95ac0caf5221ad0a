/*
 * Supplies one of a NewsletterSettingsActivity's view-model pieces chosen by kind: 0 gives the
 * default factory, 1 the ViewModelStore, and any other value the default creation extras.
 */
package app.newsletter2

import net.soldenia.androidtv.ui.settings.newsletter.NewsletterSettingsActivity

class ActivityViewModelSource(
        private val activity: NewsletterSettingsActivity,
        private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                activity.defaultViewModelProviderFactory
            }
            1 -> {
                activity.viewModelStore
            }
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
