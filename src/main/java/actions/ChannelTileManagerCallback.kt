/*
 * Gives PlayerManager the view a channel tile's video renders into, from the holder's frame. A
 * child of the frame that the player accepts is reused: it is shown again and handed to the
 * player. Otherwise a new video view replaces every child of the frame, fills it on a black
 * background and is prepared.
 */
package actions

import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.channel.ChannelViewHolder
import app.log.logInfo
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import viewutils.prepareVideoView

/**
 * A channel tile's video view, in its frame: PlayerManager asks it for the view to render into (the body of
 * app.player.PlayerViewProvider id 4, the bundle it was merged into).
 */
class ChannelTileManagerCallback(private val holder: ChannelViewHolder) : PlayerManager.PlayerManagerCallback {
    override fun createPlayerView(playerInterface: PlayerInterface): View {
        return holder.run {
            logInfo("ChannelViewHolder", "createPlayerView: ${playerInterface.PLAYER_TAG}")
            // firstOrNull stops at the first accepted child, so only the rejected children before
            // it are hidden; later ones keep their visibility.
            val useExistingView = frame.children.firstOrNull {
                playerInterface.canUsePlayerView(it).also { canUse ->
                    if (!canUse) {
                        it.isInvisible = true
                    }
                }
            }

            if (useExistingView != null) {
                useExistingView.isVisible = true
                playerInterface.usePlayerView(useExistingView, false)
                // Leaves the run block with the reused view, so no new view is created.
                return@run useExistingView
            }

            val playerView = playerInterface.createVideoView(itemView.context, false).apply {
                // Clearing the frame drops the hidden, rejected views before the new view goes in
                // at index 0.
                frame.removeAllViews()
                layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                setBackgroundColor(Color.BLACK)
            }

            frame.addView(playerView, 0)
            prepareVideoView(playerView)
            playerView
        }
    }
}
