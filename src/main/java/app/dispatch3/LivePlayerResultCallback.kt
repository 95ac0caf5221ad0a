/*
 * Routes an activity result back into the live player. The request code fixed at construction
 * picks the branch, and the result code then picks the reaction. Codes 0 to 2 each act on one
 * expected result code and ignore all others. Any other request code either stores a returned
 * parental token or zaps to a neighbouring channel. If no zap is requested, it cancels the
 * presenter's scope and goes back.
 */
package app.dispatch3

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.cancel
import net.soldenia.androidtv.ui.player.LivePlayerActivity

class LivePlayerResultCallback(val activity: LivePlayerActivity, val requestCode: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (requestCode) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.hideControls()
                }
            }

            1 -> {
                // Here a result code of 2, not RESULT_OK, triggers the reload.
                if (result.resultCode == 2) {
                    activity.reloadLiveStream()
                }
            }

            2 -> {
                if (result.resultCode == 1) {
                    LivePlayerPresenter.selectTab(activity.presenter, activity.getSelectedTab())
                }
            }

            else -> {
                val resultCode = result.resultCode
                val data: Intent? = result.data
                when (resultCode) {
                    // A returned token goes to parentalTokenService. Null data or a missing extra
                    // leaves the holder unchanged.
                    Activity.RESULT_OK -> {
                        data?.getStringExtra("TOKEN_CAT_5_KEY")
                            ?.let(activity.presenter.parentalTokenService::onNewParentalToken)
                    }

                    else -> {
                        // The previous-channel extra is checked first, so if both extras are true
                        // only zapToPreviousChannel runs.
                        when {
                            data?.getBooleanExtra(
                                "ON_PREVIOUS_CHANNEL",
                                false
                            ) == true -> activity.zapToPreviousChannel()

                            data?.getBooleanExtra(
                                "ON_NEXT_CHANNEL",
                                false
                            ) == true -> activity.zapToNextChannel()

                            else -> {
                                // With no zap requested, the presenter's coroutine scope is
                                // cancelled before back navigation.
                                activity.presenter.cancel()
                                activity.onBackPressedDispatcher.onBackPressed()
                            }
                        }
                    }
                }
            }
        }
    }
}
