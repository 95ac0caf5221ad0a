/*
 * Passes the stored scope and a NewsletterCollector for the activity, with a null second argument,
 * to f0_2.j.
 */
package app.newsletter2

import Za.Y_2
import Za.f0_2
import net.soldenia.androidtv.ui.settings.newsletter.NewsletterSettingsActivity

class NewsletterSettingsLaunch(
        private val scope: Y_2<*>,
        private val activity: NewsletterSettingsActivity,
) {
    suspend fun run() {
        f0_2.j(scope, NewsletterCollector(activity, null))
    }
}
