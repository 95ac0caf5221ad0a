/*
 * Routes a click to one of three handlers chosen by kind, casting target to the type that kind
 * expects, so a mismatched target throws ClassCastException: 0 runs the copy step's quota update
 * for index in a coroutine, 1 applies an EPG option, and any other kind goes to j2_2.b.
 */
package app.recording

import android.view.View
import app.epg.EpgSelectionData
import app.epg.EpgSelectionDialog
import coroutine.CoroutineLauncher
import io.didomi.sdk.j2_2

class ClickDispatcher(val target: Any, val index: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val presenter = (target as RecordCopyStepFragment).presenter
                CoroutineLauncher.launch(presenter, null, null, { presenter.updateQuotaThenFinish(index) }, 3)
            }
            1 -> {
                val dialogFragment = target as EpgSelectionData
                val dialogHolder = dialogFragment.dialogHolder
                // Re-picking the already selected option skips select, but the dialog is dismissed
                // in both cases.
                if (index != dialogFragment.selectedIndex) {
                    EpgSelectionDialog.select(dialogHolder, dialogFragment.options[index])
                }
                dialogHolder.dialog.dismiss()
            }
            else -> j2_2.b(target as j2_2, index, view)
        }
    }
}
