/*
 * Returns one of the activity's view-model objects on each call, picked by a fixed index.
 */
package app.login

import net.soldenia.androidtv.ui.splash.login.LoginErrorActivity

class ActivityOwnerAccessor(
    private val activity: LoginErrorActivity,
    private val index: Int,
) : Function0<Any> {
    override operator fun invoke(): Any =
        when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
