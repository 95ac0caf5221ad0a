/*
 * When the player asks for its view, the video view replaces whatever the first child of the
 * activity content holds, filling it on a black background.
 */
package onboardingvideo

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import net.soldenia.androidtv.ui.onboarding.video.OnBoardingVideoActivity
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager

/** Gives the player a video view that fills the onboarding screen's layout. */
class OnBoardingVideoPlayerCallback(private val activity: OnBoardingVideoActivity) : PlayerManager.PlayerManagerCallback {
    override fun createPlayerView(playerInterface: PlayerInterface): View? {
        // If the content has no first child, or that child is not a ViewGroup, no video view is
        // created and null is returned.
        val layout = activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ViewGroup ?: return null
        return playerInterface.createVideoView(activity, false).apply {
            layout.removeAllViews()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.BLACK)
            layout.addView(this)
        }
    }
}
