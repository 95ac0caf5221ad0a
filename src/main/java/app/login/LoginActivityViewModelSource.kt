/*
 * Returns one view model source from LoginActivity, picked by kind.
 */
package app.login

import kotlin.jvm.internal.Lambda
import net.soldenia.androidtv.ui.splash.login.LoginActivity

class LoginActivityViewModelSource(private val activity: LoginActivity, private val kind: Int) : Lambda<Any>(0),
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
