/*
 * Fetches the record quota on the presenter's secondary dispatcher. If a quota comes back and the
 * channel screen is still added, it reveals the description and shows the used time as whole
 * hours.
 */
package record

import android.view.View
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import app.cydaza.CydaZaViewModel

/* Loads the record quota and shows the used hours. */
internal suspend fun updateRecordQuota(presenter: CydaZaViewModel) {
    // secondary must be a CoroutineDispatcher, otherwise this throws ClassCastException.
    val quota = withContext(presenter.secondary as CoroutineDispatcher) { fetchRecordQuota() }
    // A null quota leaves the description as it was.
    if (quota != null) {
        (presenter.primary as RecordChannelSelectFragment)
            .takeIf { it.isAdded }
            ?.apply {
                binding.description.visibility = View.VISIBLE
                val total = quota.currentUse ?: 0
                // currentUse is in seconds and integer division drops the remainder, so 7199 gives
                // 1 hour and a null use gives 0 hours.
                val hoursTotal = total / 3600
                binding.description.text = resources.getQuantityString(
                    R.plurals.record_quota_hours,
                    hoursTotal,
                    hoursTotal
                )
            }
    }
}
