package actions

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import logging.logInfo
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import viewutils.prepareVideoView

/**
 * The live player's video view: PlayerManager asks it for the view to render into (the body of
 * app.player.PlayerViewProvider id 1, the bundle it was merged into).
 */
class LivePlayerManagerCallback(private val activity: LivePlayerActivity) : PlayerManager.PlayerManagerCallback {
    override fun createPlayerView(playerInterface: PlayerInterface): View {
        return activity.run {
            logInfo("LivePlayerActivity", "createPlayerView: ${playerInterface.PLAYER_TAG}")
            reloadLiveStream()
            binding.root.setBackgroundColor(Color.BLACK)
            // The video goes under every other view of the screen, in a plain container: a
            // FragmentContainerView (the binding's containers) refuses a view that no fragment owns.
            val playerContainer = findViewById<ViewGroup>(R.id.player_container)

            // The first child the player interface accepts is reused as is, and the
            // container is left untouched.
            val useExistingView = playerContainer.children.firstOrNull {
                playerInterface.canUsePlayerView(it)
            }

            if (useExistingView != null) {
                playerInterface.usePlayerView(useExistingView, false)
                return@run useExistingView
            }

            // Only reached when no child is reusable, so clearing never drops a reused
            // view.
            playerContainer.removeAllViews()
            playerInterface.createVideoView(this, false).also { playerView ->
                playerContainer.addView(playerView, 0)
                prepareVideoView(playerView)
            }
        }
    }
}
