/*
 * Fills the copy-step description from the record quota: the quota is fetched on the scope's
 * dispatcher, then written to the RecordCopyStepFragment held as the scope's dataSource, and a
 * null quota changes nothing.
 */
package app.recording

import player.purchase.selection.PurchaseScope
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R

suspend fun PurchaseScope.updateQuotaText(nextQuotaArg: Int) {
    withContext(dispatcher) { fetchRecordQuota() }?.let { recordQuota ->

        val pricePerHourCt = recordQuota.pricePerHourCt ?: 0
        val free = recordQuota.free ?: 0
        val limit = recordQuota.limit

        val recordCopyStepFragment = dataSource as RecordCopyStepFragment
        // Only a limit of exactly 0 takes the fixed text; a null limit takes the simple text with
        // 0 quota hours.
        if (limit == null || limit != 0) {
            val quota = recordQuota.limit ?: 0
            val quotaHours = quota / 3600
            // Integer division truncates: a limit of 7200 and a nextQuotaArg of 18000 give 2
            // current hours and 3 added hours, and a price of 150 shows as 1.5.
            val nextQuotaHours = nextQuotaArg / 3600 - quotaHours
            val freeHours = free / 3600

            recordCopyStepFragment.binding.description.text = recordCopyStepFragment.getString(R.string.record_copy_simple_text, quotaHours, nextQuotaHours, pricePerHourCt.toFloat() / 100, freeHours)
        } else {
            recordCopyStepFragment.binding.description.text = recordCopyStepFragment.getString(R.string.record_copy_modification_fixed_text, free / 3600, pricePerHourCt.toFloat() / 100)
        }
    }
}
