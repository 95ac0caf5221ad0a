package app.mylist

import app.coroutine.CoroutineScopeHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CacheRepository(val dataSource: MyListFragment) : CoroutineScopeHolder() {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    companion object {
        /**
         * 30 days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
         */
        val cacheValidity = TimeUnit.DAYS.toMillis(30)
    }
}
