/*
 * Shows a live item as a card on a TV home screen: its preview image, title, subtitle, progress
 * ring and lock corner. It can also play the channel inside the card through PlayerManager.
 * bindData fills the card and applyScale sizes it anywhere between a small and a huge form. play
 * installs a view provider that puts the video view into playerContainer, then starts playback
 * with listener callbacks that show or hide the preview image. The card observes the host
 * lifecycle: on pause it releases the player unless fullscreenPending is set, and on resume it
 * clears that flag.
 */
package net.soldenia.androidtv.ui.main.home.live

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import base.RingColor
import channel.LiveChannel
import helpers.GlideApp
import helpers.Helpers
import images.ImageHeight
import kotlin.math.roundToInt
import live.LiveItem
import net.soldenia.androidtv.databinding.LiveItemViewBinding
import net.soldenia.androidtv.store.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import player.PlayerListener
import player.PlayerViewProvider
import utils.AppUtils
import video.VideoViews

/**
 * The card is built in code from a Context alone, so it has no XML constructor, and the lint
 * warning for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class LiveItemView(context: Context) : FrameLayout(context, null, 0, 0), LifecycleObserver {
    private lateinit var binding: LiveItemViewBinding

    private var item: LiveItem? = null

    /**
     * Set by play when a channel is given and cleared only by onPause after it releases the
     * player, so a card that never started playback leaves the player alone on pause.
     */
    var playerStarted: Boolean = false

    // True while going to fullscreen, so that onPause keeps the player running
    var fullscreenPending: Boolean = false

    /**
     * Starts at -1 so the first applyScale call never matches it and always lays the card out;
     * bindData shows the subtitle only when this is exactly 1.
     */
    private var scale = -1f
    /**
     * Called by the click listener with the bound item, so clicks do nothing before bindData or
     * while no listener is set.
     */
    var onFullscreenListener: ((LiveItem) -> Unit)? = null

    init {
        binding = LiveItemViewBinding.inflate(LayoutInflater.from(context), this)
        // Without a lifecycle owner the pause and resume handlers are never called, so this view
        // never releases the player itself.
        AppUtils.getLifecycle(context)?.let { lifecycle ->
            lifecycle.addObserver(this)
        } ?: Helpers.logWarning(
            "LiveItemView",
            "Can't cast context as LifecycleOwner, the player will not stop on pause",
            Exception("Can't cast context as LifecycleOwner, the player will not stop on pause")
        )

        setOnClickListener {
            item?.let { onFullscreenListener?.invoke(it) }
        }

        // Clips both the card and this view to their outlines so content follows the
        // rounded-corner background set below.
        binding.card.setClipToOutline(true)
        setClipToOutline(true)
        background =
            ContextCompat.getDrawable(context, R.drawable.bg_round_corner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // The release is skipped while fullscreenPending is set, and playerStarted is reset so a
        // second pause does not release again.
        if (playerStarted) {
            if (fullscreenPending) {
                Log.i("LiveItemView", "onPause when go to fullscreen -> don't stop player")
            } else {
                Log.i("LiveItemView", "onPause, release player")
                PlayerManager.stopAndRelease()
                playerStarted = false
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // Coming back from fullscreen ends the pending state, so the next pause releases the
        // player as usual.
        fullscreenPending = false
    }

    fun applyScale(scale: Float) {
        if (this.scale == scale) return
        // Interpolates linearly from the small size at scale 0 to the huge size at scale 1; on a
        // non-large screen, scale 0.5 gives width 190 + round(420 × 0.5) = 400.
        layoutParams.width =
            getSmallWidth() + ((getHugeWidth() - getSmallWidth()) * scale).roundToInt()
        // Height follows the same rule (280 + round(60 × 0.5) = 310 for the example above), the
        // top margin shrinks from 40 to 0, and the side margins grow from 12 to 20.
        layoutParams.height =
            getSmallHeight() + ((getHugeHeight() - getSmallHeight()) * scale).roundToInt()
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            ((-40 * scale).roundToInt()) + 40
        (layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
            ((8 * scale).roundToInt()) + 12
        (layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
            ((8 * scale).roundToInt()) + 12

        // The image keeps a 16:9 shape from the card height, so a height of 310 gives a width of
        // (310 × 16 / 9).toInt() = 551, wider than the card's 400.
        binding.liveImage.layoutParams.height = layoutParams.height
        binding.liveImage.layoutParams.width = (layoutParams.height * 16f / 9f).toInt()

        // Text is shown only at exactly full scale, and the subtitle only when it has text.
        if (scale == 1f) {
            binding.title.visibility = View.VISIBLE
            if (binding.subtitle.text != null && binding.subtitle.text.isNotEmpty()) {
                binding.subtitle.visibility = View.VISIBLE
            } else {
                binding.subtitle.visibility = View.GONE
            }
        } else {
            binding.title.visibility = View.GONE
            binding.subtitle.visibility = View.GONE
        }

        // The layout params were changed in place, so a new layout pass must be requested; the
        // scale is stored last so the early return above matches only a fully applied scale.
        requestLayout()
        this.scale = scale
    }

    /**
     * The sizes are raw values written straight into layoutParams, with larger values on a large
     * screen.
     */
    private fun getSmallWidth() = if (AppUtils.isLargeScreen(context)) 300 else 190
    private fun getSmallHeight() = if (AppUtils.isLargeScreen(context)) 480 else 280

    private fun getHugeWidth() = if (AppUtils.isLargeScreen(context)) 960 else 610
    private fun getHugeHeight() = if (AppUtils.isLargeScreen(context)) 540 else 340

    /**
     * Null until bindData has been called.
     */
    val backgroundImg: String?
        get() = item?.imageUrl

    /**
     * True on a large screen whose manufacturer is not Sony
     */
    fun isNotSony() =
        AppUtils.isLargeScreen(context) && !Build.MANUFACTURER.uppercase().contains("SONY")

    /**
     * Removes the player view and shows the preview image again
     */
    fun resetPlayer() {
        binding.playerContainer.removeAllViews()
        // Only the views change here; the player in PlayerManager is not stopped.
        updateForFocus(false)
    }

    /**
     * Play video
     */
    fun play(channel: LiveChannel?, previewImg: String?) {
        Log.d("LiveItemView", "call play method")
        resetPlayer()

        // PlayerManager calls createView with its player; earlier views are removed so the
        // container holds only this video view, on a black background.
        PlayerManager.setPlayerManagerCallback(object : PlayerViewProvider {
            override fun createView(pi: PlayerInterface): View {
                binding.playerContainer.removeAllViews()
                return pi.createVideoView(context, activateSubtitles = false).apply {
                    layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setBackgroundColor(Color.BLACK)
                    binding.playerContainer.addView(this, 0)
                    VideoViews.setUp(this)
                }
            }
        })
        // With a null channel nothing plays and playerStarted keeps its previous value; only the
        // reset and the provider above take effect.
        channel?.let {
            playerStarted = true
            // A barker URL on the item selects the barker data source with that URL; otherwise the
            // live source is built from the channel and the item's source URL, number and stream
            // type.
            PlayerManager.play(
                item?.barker?.url?.let {
                        def ->
                    PlayerDataSource.VodBarkerDataSource(def, item?.channelNumber)
                } ?: PlayerDataSource.LiveDataSource(
                    it,
                    item?.sourceUrl,
                    item?.channelNumber,
                    streamType = item?.streamType,
                ),
                object : PlayerListener {
                    override fun onReady(carouselMode: Boolean) {
                        // The preview image is hidden only if the card still has focus when
                        // playback becomes ready.
                        if (hasFocus()) {
                            Log.d("LiveItemView", "Player is playing")
                            updateForFocus(true)
                        }
                    }

                    // A fatal player error brings the preview image back, and an API error opens
                    // the error screen; both can happen in one call.
                    override fun onError(playerError: PlayerError?, error: ApiException?) {
                        playerError?.let {
                            AppUtils.showPlayerError(it, context)
                            if (it.isFatal()) updateForFocus(false)
                        }
                        error?.let { context.startActivity(ErrorActivity.createIntent(context, it)) }
                    }

                    override fun onNeedSubscription() {
                        // Items flagged isCanal pass the case to PlayerManager; others stop the
                        // player and lock the corner badge.
                        if (item?.isCanal == true) {
                            PlayerManager.onCanalNeedSubscription()
                        } else {
                            PlayerManager.stopAndRelease()
                            binding.lockCorner.lock()
                        }
                    }

                    override fun onCydaZaRequest() {
                        PlayerManager.stopAndRelease()
                    }
                }
            )
        }
    }

    /**
     * The image loads only when the context is still valid, but text, ring and lock corner are
     * always updated.
     */
    fun bindData(data: LiveItem) {
        item = data
        if (AppUtils.isContextValid(context)) {
            GlideApp.with(context)
                .loadFormattedImgUrl(FormattedImgUrl(data.imageUrl, ImageHeight.H540))
                .into(binding.liveImage)
        }
        binding.title.text = data.title
        data.subtitle?.let {
            // An empty subtitle is replaced by the empty_epg string, so at full scale it is shown,
            // while a null subtitle is cleared and hidden.
            binding.subtitle.text = it.ifEmpty { resources.getString(R.string.empty_epg) }
            binding.subtitle.visibility = if (scale == 1f) View.VISIBLE else View.GONE
        } ?: run {
            binding.subtitle.text = ""
            binding.subtitle.visibility = View.GONE
        }

        // Without a program the ring uses the H88 color with null dates and progress.
        binding.progressRing.setProgress(
            ringColor = RingColor(data.program?.imageHeight ?: ImageHeight.H88),
            startDate = data.program?.startDate,
            endData = data.program?.endDate,
            prtgId = data.program?.prtgId,
            progress = data.program?.progress,
        )
        binding.lockCorner.update(
            playerStreamType = data.streamType,
            mtmsTs = data.program?.startDate?.time,
        )
        // Read out by accessibility services as "channel name - title".
        binding.liveImage.contentDescription = data.channelName + " - " + data.title
    }

    /**
     * Control UI based on focus state
     */
    fun updateForFocus(hasFocus: Boolean) {
        Log.i("LiveItemView", "updateViewForFocus: hasFocus = [$hasFocus]")
        // With focus the preview image is hidden, which leaves the player view visible in its
        // place.
        binding.liveImage.visibility = if (!hasFocus) View.VISIBLE else View.GONE
    }

    fun getData(): LiveItem? = item
    companion object {
        const val DEFAULT_STATE = 0
    }

}
