/*
 * A no-argument function that returns one of the inactivity settings activity's view model pieces,
 * picked by selector.
 */
package settings

import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import kotlin.jvm.internal.Lambda

class ActivityStoreProvider(
    private val activity: InactivitySettingsActivity,
    private val selector: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // 0 gives the factory, 1 the store, and any other value the creation extras.
        when (selector) {
            0 -> return activity.defaultViewModelProviderFactory
            1 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
