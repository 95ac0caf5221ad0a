/*
 * A RecyclerView holder for a channel tile that runs a delayed player preview while the tile has
 * focus and tears it down when focus leaves or the host pauses. A focus change is reported to
 * onFocusChanged, releases the player on loss, hands previewRequest to BindCoordinator, and
 * updates the visibility groups in a new coroutine. The preview runs startPlaybackCoroutine in the
 * holder's main-thread scope. The playerActive and goingFullscreen flags link that path to
 * releasePlayer and to the lifecycle callbacks, which reach the holder because it observes the
 * lifecycle found from its context.
 */
package app.channel

import android.util.Log
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.animation.clearPendingCallbacks
import app.blur.BackgroundBlurCallback
import app.flow.EventCallback
import app.flow.RequestProvider
import app.evlevel.signature.BindCoordinator
import app.channels.ChannelItem
import app.clicklisteners.ActionClickListener
import logging.Logger2
import player.source.TvPlayerSourceUrl
import app.player5.TvPlayerSourceBuilder
import app.player7.ParentalControl
import app.utils.DpConverter
import app.visibility.VisibilityGroups
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ChannelItemBinding
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.PlayerPipManager
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The internal constructor values and views can be reached by other code in app.channel that works
 * on this holder.
 */
class ChannelViewHolder(
    binding: ChannelItemBinding,
    onItemClickListener: EventCallback<ChannelItem?>,
    internal val fetchPlayerSourceUrl: suspend (ChannelItem) -> TvPlayerSourceUrl?,
    private val backgroundBlurCallback: BackgroundBlurCallback,
    private val onFocusChanged: (Boolean, ChannelViewHolder) -> Unit,
    internal val scrollStateFlow: MutableStateFlow<*>,
    internal val playerController: ParentalControl,
    internal val playerSourceBuilder: TvPlayerSourceBuilder,
    private val playerPipManager: PlayerPipManager,
    private val parentalTokenService: ParentalTokenService
) : RecyclerView.ViewHolder(binding.root), DefaultLifecycleObserver {

    private val topMargin = itemView.resources.getDimensionPixelOffset(R.dimen.grid_channel_item_top_margin)

    var channel: ChannelItem? = null

    // UI views
    internal val container = binding.contentLayout
    internal val image = binding.image
    private val focus = binding.secondOverlay
    private val focusAlpha = binding.firstOverlay
    internal val progressRing = binding.progressRing
    internal val title = binding.titleText
    internal val lockCorner = binding.lockCorner
    internal val frame = binding.frame
    internal val description = binding.detailText
    internal val subtitle = binding.subtitleText

    /**
     * Some views belong to several groups: focus is in playerGroup and loadingGroup, and
     * lockCorner is in lockGroup and hiddenGroup. Changing one group's state can therefore change
     * views shared with another group.
     */
    internal val visibilityGroups = VisibilityGroups(
        playerGroup = listOf(frame, image, focus, focusAlpha),
        previewGroup = listOf(frame, image, focusAlpha),
        lockGroup = listOf(lockCorner, title),
        progressGroup = listOf(progressRing),
        loadingGroup = listOf(focus, title, progressRing, description, subtitle),
        hiddenGroup = listOf(lockCorner)
    )

    // States
    var goingFullscreen = false
    /**
     * releasePlayer and onPause both clear playerActive. While it is false, onPause does nothing,
     * and releasePlayer acts only when asked to hide widgets.
     */
    var playerActive = false

    // Jobs
    var playbackJob: Job? = null
    /**
     * Cancelled and replaced on every focus change, so only the latest setFocusState keeps
     * running.
     */
    internal var focusJob: Job? = null
    var queueJob: Job? = null
    /** The bind of the current item (its programme and progress). */
    internal var epgJob: Job? = null

    /**
     * Given to BindCoordinator, and its body is startPreview.
     */
    private val previewRequest = RequestProvider { startPreview() }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later focus and playback
     * jobs can still launch. Main is used because the jobs touch views.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        // When no lifecycle is found, onPause never runs for this holder, and only focus loss
        // releases the player.
        val lifecycle = DpConverter.getLifecycle(itemView.context)
        if (lifecycle != null) {
            lifecycle.addObserver(this)
        } else {
            Logger2.error(TAG,
                "Can't cast context as LifecycleOwner, the player will not stop on pause",
                Exception("Can't cast context as LifecycleOwner, the player will not stop on pause")
            )
        }
        itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onItemFocusChanged(v, hasFocus) }
        itemView.setOnClickListener(ActionClickListener(5, this, onItemClickListener))

        // Round corner of the image
        image.clipToOutline = true
    }

    /**
     * If the view is neither laid out nor waiting for a layout, this requests one and reruns once
     * after the next layout change. The listener removes itself first so it fires only once. If a
     * layout is already pending, the method goes on at once.
     */
    fun onItemFocusChanged(v: View, hasFocus: Boolean) {
        // Handle the focus change once the view has been laid out
        if (!v.isLaidOut && !v.isLayoutRequested) {
            v.requestLayout()
            v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    onItemFocusChanged(v, hasFocus)
                }
            })
            return
        }

        onFocusChanged(hasFocus, this)

        if (!hasFocus) {
            // Passing true makes the release act even when playerActive is already false.
            releasePlayer(true)
        }

        BindCoordinator.launchBind(hasFocus, previewRequest, 1050)

        // Cancelling first stops an older setFocusState from finishing after a newer one when
        // focus flips quickly.
        focusJob?.cancel()
        focusJob = scope.launch {
            visibilityGroups.setFocusState(hasFocus)
        }
    }

    /**
     * The delayed work of a focused tile (1050 ms after focus): its preview starts, unless it lost
     * focus meanwhile (startPlaybackCoroutine checks).
     */
    private fun startPreview() {
        // Cancelling first keeps only one preview coroutine from this path running per holder.
        playbackJob?.cancel()
        playbackJob = scope.launch { startPlaybackCoroutine(this@ChannelViewHolder) }
    }

    /** Runs the focused tile's delayed work again 800 ms after its list was updated in place. */
    fun restartPreview() {
        BindCoordinator.launchBind(true, previewRequest, 800)
    }

    /**
     * Stops the player and shows the still image again. It acts only when a player is active or
     * shouldHideWidgets is true, and it returns with nothing changed while picture-in-picture is
     * on or entering. With player v2 it revokes the parental token, stops playerController and
     * drops the frame's pending callbacks; otherwise PlayerManager stops and releases the player.
     * Either way the frame is emptied.
     */
    fun releasePlayer(shouldHideWidgets: Boolean) {
        if (playerActive || shouldHideWidgets) {
            if (PlayerManager.isInPipMode() || playerPipManager.isPipEnteringOrActive()) {
                return
            }

            playerActive = false

            if (isPlayerV2Enabled()) {
                parentalTokenService.revokeParentalToken()
                playerController.stop()

                frame.clearPendingCallbacks()
            } else {
                PlayerManager.stopAndRelease()
            }

            image.visibility = View.VISIBLE
            frame.removeAllViews()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (PlayerManager.isInPipMode() || playerPipManager.isPipEnteringOrActive()) {
            return
        }

        // On the fullscreen path the tile is reset without stopping the player. On the other path
        // releasePlayer(false) acts, since playerActive is still true at that point.
        if (playerActive) {
            if (goingFullscreen) {
                Log.i(TAG, "onPause when go to fullscreen -> don't stop player")
                playerActive = false
                frame.clearPendingCallbacks()
                image.visibility = View.VISIBLE
                frame.removeAllViews()
            } else {
                Log.i(TAG, "onPause, release player")
                releasePlayer(false)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Clearing the flag here makes a later pause release the player normally.
        goingFullscreen = false
    }

    companion object {
        private const val TAG = "ChannelViewHolder"
    }

}
