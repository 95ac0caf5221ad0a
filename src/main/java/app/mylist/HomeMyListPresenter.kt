package app.mylist

import app.coroutine.CoroutineScopeHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.core.repository.model.RecordQuota

class HomeMyListPresenter(@JvmField val dataSource: MyListFragment) : CoroutineScopeHolder() {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    /** The my-list tab this presenter works for. */
    val fragment: MyListFragment
        get() = dataSource

    /** Shows the recording quota use on the tab's quota text (RecordQuotaLoader calls it on the main dispatcher). */
    fun updateQuota(quota: RecordQuota) {
        RecordQuotaDisplay(this, quota, null).invokeSuspend(Unit)
    }

    /** Offers to delete old recordings when the last offer for the current profile is older than [cacheValidity]. */
    suspend fun suggestOldRecordingsDeletion() = with(PageRefreshTask(this)) { this@HomeMyListPresenter.refresh() }

    companion object {
        /**
         * 30 days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
         */
        val cacheValidity = TimeUnit.DAYS.toMillis(30)
    }
}
