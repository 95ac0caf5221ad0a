/*
 * Supplies the video view that a PlayerManager renders into, for whichever screen or list item was
 * passed as target; id selects both the branch and the cast. Each branch either reuses a child
 * that the PlayerInterface accepts, or clears its container, creates a new view with
 * createVideoView and inserts it at index 0. A view at index 0 is drawn beneath the container's
 * other children. Branches 1, 2 and 4 and the last branch call prepareVideoView on a newly created
 * view. onViewReady acts only for id 1.
 */
package app.player

import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.channel.ChannelViewHolder
import app.live2.LiveItemView
import app.log.logInfo
import viewutils.prepareVideoView
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.onboarding.video.OnBoardingVideoActivity
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager

class PlayerViewProvider(
    private val target: Any,
    private val id: Int,
) : PlayerManager.PlayerManagerCallback {
    override fun createPlayerView(playerInterface: PlayerInterface): View {
        return when (id) {
            // The container is cleared, given a black background and set to GONE before the new
            // view is added. The trailer view therefore stays hidden until the container is shown
            // elsewhere, and this branch does not call prepareVideoView.
            0 -> {
                val holder = (target as VodCatalogTrailerViewHolder)
                holder.container.removeAllViews()

                val playerView = playerInterface.createVideoView(holder.itemView.context, false).apply {
                    layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                }

                holder.container.run {
                    setBackgroundColor(Color.BLACK)
                    visibility = View.GONE
                    addView(playerView, 0)
                }

                playerView
            }
            // reloadLiveStream runs on every call, before any view is chosen. The first child
            // accepted by canUsePlayerView is passed to usePlayerView and returned without
            // clearing the container. Only when no child fits are all children removed and a new
            // view created.
            1 -> {
                (target as LivePlayerActivity).run {
                    logInfo("LivePlayerActivity", "createPlayerView: ${playerInterface.PLAYER_TAG}")
                    reloadLiveStream()
                    binding.root.setBackgroundColor(Color.BLACK)

                    val useExistingView = binding.primaryFragmentContainer.children.firstOrNull {
                        playerInterface.canUsePlayerView(it)
                    }

                    if (useExistingView != null) {
                        playerInterface.usePlayerView(useExistingView, false)
                        return@run useExistingView
                    }

                    binding.primaryFragmentContainer.removeAllViews()
                    playerInterface.createVideoView(this, false).also { playerView ->
                        binding.primaryFragmentContainer.addView(playerView, 0)
                        prepareVideoView(playerView)
                    }
                }
            }
            2 -> {
                (target as PlaybackPlayerActivity).run {
                    // Reading playerView before it is assigned throws
                    // UninitializedPropertyAccessException, which is treated here as having no
                    // view yet. On later calls the existing view is returned unchanged, with no
                    // usePlayerView call and no new background.
                    val currentView = try {
                        playerView
                    } catch (e: UninitializedPropertyAccessException) {
                        null
                    }
                    if (currentView == null) {
                        binding.playerContainer.setBackgroundColor(Color.BLACK)
                        playerView = playerInterface.createVideoView(this, false)
                        binding.playerContainer.addView(playerView, 0)
                        prepareVideoView(playerView)
                    }
                    playerView
                }
            }
            // Unlike the other branches, this one passes true to createVideoView, keeps the
            // default layout params and does not call prepareVideoView.
            3 -> {
                (target as OnBoardingVideoActivity).run {
                    binding.videoContainer.removeAllViews()
                    playerInterface.createVideoView(this, true).also { view ->
                        binding.videoContainer.addView(view)
                    }
                }
            }
            4 -> {
                (target as ChannelViewHolder).run {
                    logInfo("ChannelViewHolder", "createPlayerView: ${playerInterface.PLAYER_TAG}")
                    // firstOrNull stops at the first accepted child. Rejected children before it
                    // are hidden with isInvisible, and children after it are not checked. When no
                    // child is accepted, every child is hidden before being removed below.
                    val useExistingView = playerContainer.children.firstOrNull {
                        playerInterface.canUsePlayerView(it).also { canUse ->
                            if (!canUse) {
                                it.isInvisible = true
                            }
                        }
                    }

                    if (useExistingView != null) {
                        // The reused view is made visible again, since an earlier call may have
                        // hidden it while scanning.
                        useExistingView.isVisible = true
                        playerInterface.usePlayerView(useExistingView, false)
                        return@run useExistingView
                    }

                    val playerView = playerInterface.createVideoView(itemView.context, false).apply {
                        // Inside apply this resolves to the holder's playerContainer, because View
                        // has no member of that name. The container is therefore cleared after the
                        // new view is created and before it is added.
                        playerContainer.removeAllViews()
                        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        setBackgroundColor(Color.BLACK)
                    }

                    playerContainer.addView(playerView, 0)
                    prepareVideoView(playerView)
                    playerView
                }
            }
            else -> {
                (target as LiveItemView).run {
                    // Every id other than 0 to 4 takes this branch. It always clears the container
                    // and creates a new view, using FrameLayout params instead of ConstraintLayout
                    // ones.
                    logInfo("LiveItemView", "createPlayerView: ${playerInterface.PLAYER_TAG}")
                    binding.playerContainer.removeAllViews()
                    playerInterface.createVideoView(context, false).apply {
                        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        this.setBackgroundColor(Color.BLACK)
                    }.also { playerView ->
                        binding.playerContainer.addView(playerView, 0)
                        prepareVideoView(playerView)
                    }
                }
            }
        }
    }

    /**
     * Only id 1 reacts, by setting cleanupReady on the live activity's callback; every other id
     * does nothing.
     */
    fun onViewReady() {
        when (id) {
            1 -> {
                (target as LivePlayerActivity).livePlayerCallback.cleanupReady = true
            }
        }
    }
}
