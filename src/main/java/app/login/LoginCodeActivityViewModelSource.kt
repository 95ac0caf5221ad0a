/*
 * Returns one view model source from LoginCodeActivity, picked by kind.
 */
package app.login

import kotlin.jvm.internal.Lambda
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity

class LoginCodeActivityViewModelSource(private val activity: LoginCodeActivity, private val kind: Int) : Lambda<Any>(0),
    () -> Any {
    override fun invoke(): Any {
        // 0 gives the provider factory, 1 the store, any other kind the creation extras.
        when (kind) {
            0 -> return activity.defaultViewModelProviderFactory
            1 ->return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
