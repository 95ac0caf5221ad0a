package program

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.soldenia.androidtv.ui.program.MultiProgramActivity

/**
 * Results of the screens the multi-programme screen opens: request code 0 (purchase, recording, deletion) reloads
 * the page when the screen reports success, any other code reloads it whatever the result (as the programme
 * screen's ProgramResultListener does).
 */
class MultiProgramResultListener(
    private val activity: MultiProgramActivity,
    private val requestCode: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (requestCode != 0 || result.resultCode == Activity.RESULT_OK) {
            activity.loadPage(false)
        }
    }
}
