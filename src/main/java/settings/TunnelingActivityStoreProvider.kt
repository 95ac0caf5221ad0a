/*
 * The same selector-driven supplier for the tunneling settings activity: it returns that
 * activity's view model factory, store or creation extras.
 */
package settings

import net.soldenia.androidtv.ui.settings.television.TunnelingSettingsActivity
import kotlin.jvm.internal.Lambda

class TunnelingActivityStoreProvider(
    private val activity: TunnelingSettingsActivity,
    private val selector: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Any selector other than 0 or 1 falls through to the creation extras.
        when (selector) {
            0 -> return activity.defaultViewModelProviderFactory
            1 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
