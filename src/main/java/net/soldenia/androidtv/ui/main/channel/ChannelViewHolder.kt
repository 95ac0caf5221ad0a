/*
 * Shows one channel tile in a list and, when asked, plays that channel's stream inside the tile.
 * The holder registers itself as a lifecycle observer of its context. A pause then stops playback
 * unless fullscreen is flagged, and a resume restarts the progress ring. play first resets the
 * tile to its image. It then installs a callback that gives PlayerManager a video view, reusing a
 * child of playerContainer when the provider accepts one, and finally starts a barker or live
 * source. isPlaying is shared by play, the player listener and onPause.
 */
package net.soldenia.androidtv.ui.main.channel

import android.animation.AnimatorSet
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import common.ProgressTime
import extensions.getLifecycle
import extensions.showError
import listeners.OnItemClickListener
import model.Channel
import net.soldenia.androidtv.databinding.ChannelItemBinding
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.IExoPlayer
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerManager
import playback.PlayerListener
import players.BasicPlayer
import players.TntPlayer
import utils.logError
import viewutils.prepareVideoView

/**
 * hasPlayer decides whether video views are created up front and whether resetPlayer keeps them or
 * clears the container.
 */
class ChannelViewHolder(
    binding: ChannelItemBinding,
    onItemClickListener: OnItemClickListener<Channel>,
    private val hasPlayer: Boolean
) : RecyclerView.ViewHolder(binding.root), LifecycleObserver {
    /**
     * Set by the caller and read only when needed: the click handler, play's choice of source and
     * onResume each use whatever channel is held at that moment.
     */
    var channel: Channel? = null
    private val container = binding.channelItemContainer
    private val channelImage = binding.channelImage
    private val progressRing = binding.channelProgressRing
    private val channelNumber = binding.channelNumber
    private val lockCorner = binding.channelLockCorner
    private val playerContainer = binding.playerContainer
    private val channelTitle = binding.channelTitle
    private val channelSubtitle = binding.channelSubtitle

    /**
     * True from the moment a non-null HLS source is passed to PlayerManager until a fatal error or
     * onPause clears it; onReady hides the image only while it holds.
     */
    private var isPlaying = false
    /**
     * While true, onPause keeps the player running; onResume sets it back to false.
     */
    private var isFullscreen = false

    private var animator: AnimatorSet? = null
    private var state = 1

    init {
        // With a player, one video view per player type is added up front, the TNT one only when
        // the stored preference allows it; play's callback later chooses among these children.
        if(hasPlayer) {
            //add players to container
            if(SharedPrefService.readAllowTnt())
                binding.playerContainer.addView(TntPlayer.createVideoView(binding.root.context, false).apply { visibility = View.VISIBLE })
            binding.playerContainer.addView(IExoPlayer.createVideoView(binding.root.context, false).apply { visibility = View.VISIBLE })
            binding.playerContainer.addView(BasicPlayer.createVideoView(binding.root.context, false).apply { visibility = View.VISIBLE })
        }

        // add lifecycle
        binding.root.context.getLifecycle()?.addObserver(this)
                ?: logError("ChannelViewHolder", "Can't cast context as LifecycleOwner, the player will not stop on pause", Exception("Can't cast context as LifecycleOwner, the player will not stop on pause"))

        // set callback for item click
        binding.root.setOnClickListener { channel?.let { onItemClickListener.onItemClick(it) } }

        // Content of the player container and the image is clipped to each view's outline.
        playerContainer.clipToOutline = true
        channelImage.clipToOutline = true
    }

    /**
     * Puts the channel image in front of a hidden player container; the video views are kept when
     * hasPlayer is true, otherwise any view created by play is removed.
     */
    fun resetPlayer() {
        channelImage.visibility = View.VISIBLE
        playerContainer.visibility = View.INVISIBLE
        if(!hasPlayer)
            playerContainer.removeAllViews()
    }

    fun play(hlsDataSource: PlayerSourceUrl?, uaDataSource: String?) {
        resetPlayer()
        // The callback receives a provider and returns the view it should render into, making the
        // container visible first.
        PlayerManager.setPlayerManagerCallback { provider ->
            playerContainer.visibility = View.VISIBLE
            // reuse the first child the player can use, hiding the ones checked before it,
            // otherwise create a new video view
            val view = playerContainer.children.firstNotNullOfOrNull { child ->
                when {
                    // Example: if a provider accepts only the second child, the first is hidden,
                    // the second is returned and the third is never visited, so its visibility is
                    // unchanged.
                    provider.canUsePlayerView(child) -> child
                    else -> {
                        child.visibility = View.INVISIBLE
                        null
                    }
                }
            }.also {
                it?.visibility = View.VISIBLE
                // usePlayerView is only called on a reused child; a newly created view is set up
                // by prepareVideoView instead.
                if(it != null) provider.usePlayerView(it, false)
            }?: provider.createVideoView(itemView.context, false).apply {
                // When no child fits, every child is removed first, so the container then holds
                // only the new view.
                playerContainer.removeAllViews()
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(Color.BLACK)
                elevation = 10f
                // Index 0 puts it first, so the next search through the children checks it before
                // any other.
                playerContainer.addView(this, 0)
                prepareVideoView(this)
            }
            return@setPlayerManagerCallback view
        }

        // With a null HLS source nothing plays, but the callback stays installed and the tile
        // stays reset.
        if (hlsDataSource != null) {
            isPlaying = true
            // A channel whose barker has a URL plays as a VOD barker with only the HLS source and
            // channel id; otherwise a live source also carries the stream id and the UA source.
            PlayerManager.play(
                    if (channel?.barker?.url != null)
                        PlayerDataSource.VodBarkerDataSource(
                                hlsDataSource,
                                channel?.channelId
                        )
                    else
                        PlayerDataSource.LiveDataSource(
                                hlsDataSource,
                                channel?.streamId,
                                channel?.channelId,
                                null,
                                uaDataSource,
                        ),
                    object : PlayerListener {
                        override fun onReady(playWhenReady: Boolean) {
                            // The isPlaying check keeps the image visible when readiness arrives
                            // after a fatal error or a pause has cleared the flag.
                            if (isPlaying) {
                                channelImage.visibility = View.INVISIBLE
                            }
                        }

                        override fun onError(error: PlayerError?, exception: ApiException?) {
                            error?.let { playerError ->
                                playerError.showError(itemView.context)
                                // Every player error is shown, but only a fatal one resets the
                                // tile; an API exception opens the error screen, and both can
                                // happen in the same call.
                                if (playerError.isFatal()) {
                                    isPlaying = false
                                    resetPlayer()
                                }
                            }
                            exception?.let { apiException ->
                                itemView.context.startActivity(
                                    ErrorActivity.newIntent(
                                        itemView.context,
                                        apiException
                                    )
                                )
                            }
                        }

                        override fun onCydaZaRequest() {
                            // Stops and releases the player without touching isPlaying or the
                            // tile.
                            PlayerManager.stopAndRelease()
                        }

                        override fun onNeedSubscription() {
                            // Channels linked to an offer are handed to PlayerManager; all others
                            // stop playback and show the lock on the tile corner.
                            if (channel?.isLinkedToOffer == true)
                                PlayerManager.onCanalNeedSubscription()
                            else {
                                PlayerManager.stopAndRelease()
                                lockCorner.showLocked()
                            }
                        }
                    })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // Releasing the player also clears the flag, so a late onReady no longer hides the image.
        if (isPlaying) {
            if (isFullscreen) {
                Log.i("ChannelViewHolder", "onPause when go to fullscreen -> don't stop player")
            } else {
                Log.i("ChannelViewHolder", "onPause, release player")
                PlayerManager.stopAndRelease()
                isPlaying = false
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // The progress ring restarts from the channel's live progress on every resume; with no
        // channel or no progress it is left as it is.
        channel?.liveProgress?.let {
            progressRing.start(ProgressTime(it.progress), it.startTime, it.endTime, it.currentTime, it.duration)
        }
        isFullscreen = false
    }

    companion object {
        const val ITEM_VIEW_TYPE = 0
    }
}
