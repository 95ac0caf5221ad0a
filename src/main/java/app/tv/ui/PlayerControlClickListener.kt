/*
 * One click listener for the player control buttons, which dispatches on the action code given at
 * construction. Codes 0 to 7 open the tracks panel, seek, handle live, enter picture-in-picture,
 * pause, start over, replay and stop. Any other code calls showLoading. The branches that use
 * playerControlsListener do nothing when it is null, and some of them cast it to PlayerActivity2.
 * Start over and replay go through confirmAction, with PlayerControlCallback codes 3 and 2.
 */
package app.tv.ui

import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Intent
import android.os.Build
import android.os.Process
import android.util.Log
import android.util.Rational
import android.view.View
import app.dispatch3.PlayerPresenter
import features.PlayerFeature
import extensions.showToastText
import net.soldenia.androidtv.ui.player.PlayerActivity2
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.core.services.player.PlayerManager
import player.tracks.TracksFragment
import requests.PlayerRequest
import requests.StartOverRequest

class PlayerControlClickListener(val view: ExoPlayerControlView, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // The click parameter shadows the property. This line picks the control view given at
        // construction, not the clicked view.
        val controlView = this@PlayerControlClickListener.view
        when (action) {
            0 -> controlView.playerControlsListener?.let { controls ->
                (controls as PlayerActivity2).showRightPanel(TracksFragment())
            }
            1 -> ExoPlayerControlView.handleSeekButtonClick(controlView)
            2 -> controlView.playerControlsListener?.handleLive()
            3 -> controlView.playerControlsListener?.let { controls ->
                val programInfo = controlView.currentProgram
                val activity = controls as PlayerActivity2
                val sdkInt = Build.VERSION.SDK_INT
                val appOpsManager = activity.getSystemService(AppOpsManager::class.java)
                // Checks the picture-in-picture app op for this app's uid, where 0 is
                // AppOpsManager.MODE_ALLOWED. API 29 and later use unsafeCheckOpNoThrow, and older
                // versions use checkOpNoThrow. A missing AppOpsManager counts as not allowed.
                val pipAllowed = if (sdkInt >= 29) {
                    appOpsManager != null &&
                        appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture", Process.myUid(), activity.packageName) == 0
                } else {
                    appOpsManager != null &&
                        appOpsManager.checkOpNoThrow(
                            "android:picture_in_picture",
                            Process.myUid(),
                            activity.packageName
                        ) == 0
                }
                if (pipAllowed) {
                    try {
                        activity.getPresenter() as PlayerPresenter
                        val builder = PictureInPictureParams.Builder()
                        // Title and subtitle on PictureInPictureParams exist only from API 33, so
                        // older versions build the params without them.
                        if (sdkInt >= 33) {
                            builder.setTitle(programInfo?.title)
                            builder.setSubtitle(programInfo?.subtitle)
                        }
                        // The aspect ratio is always 16:9. The boolean returned by
                        // enterPictureInPictureMode is passed to PlayerManager.
                        val params = builder.setAspectRatio(Rational(16, 9)).build()
                        PlayerManager.setInPipMode(activity.enterPictureInPictureMode(params))
                    } catch (e: Exception) {
                        Log.e("PlayerActivity", "onPipSelect: ", e)
                    }
                } else {
                    // Picture-in-picture is not allowed: open the system settings and explain why
                    activity.startActivity(Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS"))
                    val message = activity.getString(2131952795, activity.getString(2131951706))
                    activity.showToastText(message, true)
                }
            }
            4 -> ExoPlayerControlView.pausePlayback(controlView)
            // This does nothing unless the START_OVER feature is present. The request carries the
            // current program's id, which may be null.
            5 -> if (controlView.hasFeature(PlayerFeature.START_OVER)) {
                controlView.confirmAction(
                    StartOverRequest(controlView.currentProgram?.id),
                    PlayerControlCallback(controlView, 3)
                )
            }
            6 -> controlView.confirmAction(PlayerRequest.REPLAY, PlayerControlCallback(controlView, 2))
            7 -> {
                controlView.playerControlsListener?.handleStop()
                // After stopping, the controls timer is restarted immediately.
                controlView.controlsTimer.restart(immediate = true)
            }
            else -> controlView.playerControlsListener?.showLoading()
        }
    }
}
