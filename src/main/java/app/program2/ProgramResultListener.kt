/*
 * Reacts to a result returned to the program activity by reloading its view model from saved
 * state.
 */
package app.program2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.soldenia.androidtv.ui.program.ProgramActivity

internal class ProgramResultListener(
    private val activity: ProgramActivity,
    private val requestCode: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (requestCode) {
            // Request code 0 reloads only on a successful result. Any other code reloads whatever
            // the result code is.
            0 -> {
                // -1 is RESULT_OK
                if (result.resultCode == -1) {
                    activity.viewModel.value.loadFromSavedState()
                }
            }

            else -> {
                activity.viewModel.value.loadFromSavedState()
            }
        }
    }
}
