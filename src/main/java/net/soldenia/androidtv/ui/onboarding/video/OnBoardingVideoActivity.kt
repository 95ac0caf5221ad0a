/*
 * Plays the onboarding video from a fixed stream URL and then hands over to the scan screen.
 * Playback starts in onResume, with a player callback and play listener bound to this activity.
 * onPause stops and releases the player and cancels the presenter's running job, so every pause
 * tears down what the next resume rebuilds. finishOnboarding clears the first-launch flag and
 * opens OnBoardingScanActivity; it is static, so code holding only the activity can call it. Back
 * is ignored entirely.
 */
package net.soldenia.androidtv.ui.onboarding.video

import analytics.Screen
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import base.PresenterActivity
import base.ScreenProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ActivityOnboardingVideoBinding
import net.soldenia.androidtv.ui.splash.scan.OnBoardingScanActivity
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerManager
import onboardingvideo.OnBoardingVideoPlayListener
import onboardingvideo.OnBoardingVideoPlayerCallback
import onboardingvideo.OnBoardingVideoPresenter

class OnBoardingVideoActivity : PresenterActivity<OnBoardingVideoPresenter>(), ScreenProvider {
    companion object {
        @JvmStatic
        fun finishOnboarding(activity: OnBoardingVideoActivity) {
            // The flag is written before the scan screen is started, so readers of
            // SharedPrefService see onboarding as done from this point on.
            SharedPrefService.writeFirstLaunch(false)
            activity.scanLauncher.launch(
                    Intent(
                            activity,
                            OnBoardingScanActivity::class.java,
                    ),
            )
        }
    }
    override val presenter = OnBoardingVideoPresenter()
    override val screen: Screen = Screen.OnboardingVideo
    private var keyPressCount = 0
    private val binding by lazy { ActivityOnboardingVideoBinding.inflate(layoutInflater) }
    /**
     * Registered in a field initializer so registration happens before the activity is started, as
     * the result API requires; the scan screen's result is ignored.
     */
    val scanLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
            ) { _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
    }

    /**
     * The lint warning is suppressed because super is not called, and skipping super is what keeps
     * back from closing the screen.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // back is disabled while the video plays
        Log.w(OnBoardingVideoActivity::class.java.simpleName, "Can't go back until video ended")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // skip video after ten presses in a row of the center key
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Example: nine center presses followed by any other key reset the count to 0, so the
            // next skip needs ten more presses.
            keyPressCount++
            if (keyPressCount >= 10) {
                PlayerManager.stop()
                finishOnboarding(this)
            }
        } else {
            keyPressCount = 0
        }

        // The key still goes to the default handling even when it counts toward a skip.
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Cancels the presenter's running job and clears the reference so that job does not
        // outlive the pause.
        presenter.jobHolder.job?.cancel(null)
        presenter.jobHolder.job = null

        // Releasing the player here is why onResume must install the callback and start playback
        // again.
        PlayerManager.stopAndRelease()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        with(PlayerManager) {
            setPlayerManagerCallback(OnBoardingVideoPlayerCallback(this@OnBoardingVideoActivity))
            play(
                    PlayerDataSource.PlaybackDataSource(
                            OttStreamPlayerSourceUrl(
                                    null, "https://media.example/static/onboarding/playlist.mpd",
                                    null, null,
                            ),
                    ),
                    OnBoardingVideoPlayListener(this@OnBoardingVideoActivity),
            )
        }

        // Presses made before a pause do not count toward the skip after resuming.
        keyPressCount = 0

        with(presenter) {
            launch { loadVideoSession() }
        }
    }
}
