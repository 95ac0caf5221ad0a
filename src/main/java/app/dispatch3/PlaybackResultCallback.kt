/*
 * Receives an activity result for PlaybackPlayerActivity. Kind 0 handles the parental check result
 * and either loads content or leaves the screen, while any other kind shows the locked channel
 * whatever the result.
 */
package app.dispatch3

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.cancel
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity

class PlaybackResultCallback(val activity: PlaybackPlayerActivity, val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = this.activity
        when (kind) {
            0 -> {
                // The token is forwarded only when the extra is present,
                // but content loads on any OK result, with or without one.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        val token = data.getStringExtra("TOKEN_CAT_5_KEY")
                        if (token != null) {
                            activity.presenter.parentalTokenService.onNewParentalToken(token)
                        }
                    }
                    activity.loadPlaybackContent()
                } else {
                    // A refused or cancelled check cancels the presenter's coroutine scope and
                    // then runs the back-press dispatch.
                    activity.presenter.cancel(null)
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                // waitingRequest is cleared on both outcomes.
                activity.waitingRequest = false
            }
            else -> {
                activity.showLockedChannel()
            }
        }
    }
}
