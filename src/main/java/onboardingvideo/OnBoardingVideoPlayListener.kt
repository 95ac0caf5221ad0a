/*
 * Ends the onboarding through the activity's finishOnboarding both when playback ends and when it
 * fails. A failed video therefore ends the onboarding the same way as a finished one.
 */
package onboardingvideo

import android.util.Log
import net.soldenia.androidtv.ui.onboarding.video.OnBoardingVideoActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerError
import player.PlayerEventListener

/** The onboarding ends when its video ends, or when the video can't be played. */
class OnBoardingVideoPlayListener(private val activity: OnBoardingVideoActivity) : PlayerEventListener() {
    override fun onEnded() {
        OnBoardingVideoActivity.finishOnboarding(activity)
    }

    override fun onError(error: PlayerError?, apiException: ApiException?) {
        // Either argument may be null; the apiException is logged as the throwable when present.
        Log.e("OnBoardingVideoActivity", "onboarding video failed: $error", apiException)
        OnBoardingVideoActivity.finishOnboarding(activity)
    }
}
