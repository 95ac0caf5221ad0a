/*
 * Returns one of three view-model lookups from the activity, chosen by kind: 0 gives the default
 * factory, 1 the store, and any other value the default creation extras.
 */
package startup

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import net.soldenia.androidtv.ui.splash.startupmessage.StartupMessagesActivity

class ViewModelAccessor(val activity: StartupMessagesActivity, val kind: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }

}
