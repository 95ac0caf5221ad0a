/*
 * Sends the chosen quota on the IO dispatcher. On success it runs the fragment's onNextAction and
 * then presses back; on failure it shows an error toast and stays on the screen.
 */
package app.recording

import android.util.Log
import app.toast.makeToast
import player.purchase.selection.PurchaseScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R

suspend fun PurchaseScope.updateQuotaThenFinish(quota: Int) {
    Log.d("RecordCopyStepPresenter", "updateRecordQuota $quota")
    if (withContext(Dispatchers.IO) { updateRecordQuota(quota) }) {
        val recordCopyStepFragment = dataSource as RecordCopyStepFragment

        // Runs before the back press; when it is null, only the back press happens.
        recordCopyStepFragment.onNextAction?.invoke()
        recordCopyStepFragment.activity?.onBackPressedDispatcher?.onBackPressed()
    } else {
        val recordCopyStepFragment = dataSource as RecordCopyStepFragment
        makeToast(recordCopyStepFragment.requireContext(), recordCopyStepFragment.getString(R.string.error_message_occurred), true).show()
    }
}
