/*
 * Returns an activity view-model piece by index: 0 the provider factory, 1 the store, any other
 * the creation extras.
 */
package app.player.deeplink

import net.soldenia.androidtv.ui.player.deeplink.PlayerDeeplinkActivity

class ViewModelAccessor(private val activity: PlayerDeeplinkActivity, private val index: Int) : Function0<Any> {
    override fun invoke(): Any = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
