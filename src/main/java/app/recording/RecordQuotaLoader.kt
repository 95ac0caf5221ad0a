/*
 * Fetches the record quota on the IO dispatcher. The presenter's activity is cast to
 * RecordMarginFragment, so the cast throws for any other type. A non-null quota is stored there
 * and its label is refreshed, but only while that fragment is added.
 */
package app.recording

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

internal class RecordQuotaLoader(private val presenter: ScanPermissionAction) {
    suspend fun load() {
        Log.d("RecordLimitPresenter", "getRecordQuota")
        val quota = withContext(Dispatchers.IO) {
            UserRepository.getRecordQuota()
        }
        quota?.let {
            val recordFragment = presenter.activity as RecordMarginFragment
            if (recordFragment.isAdded) {
                recordFragment.recordQuota = it
                recordFragment.updateRecordQuotaLabel()
            }
        }
    }
}
