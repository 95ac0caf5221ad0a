/*
 * Returns one of the activity's view model sources by number: 0 the factory, 1 the store, any
 * other number the creation extras, all typed as Any.
 */
package app.startup

import net.soldenia.androidtv.ui.splash.SplashActivity

class ViewModelSourceLambda(private val caller: SplashActivity, private val number: Int) :
    Function0<Any> {
    override fun invoke(): Any =
        when (number) {
            0 -> caller.defaultViewModelProviderFactory
            1 -> caller.viewModelStore
            else -> caller.defaultViewModelCreationExtras
        }
}
