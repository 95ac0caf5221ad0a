/*
 * Handles activity results for a parental fragment, branching on kind. With kind 0 a string extra
 * is read as the token: a non-OK result or a missing extra finishes the host activity with result
 * code 2, and otherwise the token is passed to the parental token service. Any other kind only
 * forwards result code 2 by finishing the activity.
 */
package app.parental

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.drm.ParentalFragment

/**
 * Activity result callback of [ParentalFragment]; [kind] selects which request it handles.
 */
class ParentalTokenResultCallback(
    val host: ParentalFragment, val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val token = result.data?.getStringExtra("TOKEN_CAT_5_KEY")
                when {
                    result.resultCode != Activity.RESULT_OK || token == null -> {
                        host.requireActivity().setResult(2)
                        host.requireActivity().finish()
                    }
                    else -> {
                        host.viewModel.parentalTokenService.onNewParentalToken(token)
                    }
                }
            }
            else -> if (host.isAdded && result.resultCode == 2) {
                host.requireActivity().setResult(2)
                host.requireActivity().finish()
            }
        }
    }
}
