/*
 * Holds the activity and the IO, Default and Main dispatchers that extension functions such as
 * loadProfile and requestProfiles switch between.
 */
package app.main

import app.coroutine.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.androidtv.ui.main.RealMainActivity

class MainPresenter(@JvmField val activity: RealMainActivity) : CoroutineScopeHolder() {

    var started: Boolean = false

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    companion object {
        /**
         * Log tag passed to Logger.error when fetching profiles fails.
         */
        const val TAG = "MainPresenter"
    }

}
