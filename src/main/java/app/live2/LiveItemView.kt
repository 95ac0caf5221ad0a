package app.live2

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.auth.login.ImageSize
import app.launch.AppIntents
import app.log.logInfo
import app.player2.PlayerView
import app.player2.PreviewSettings
import app.player7.ErrorBase
import app.player7.PlayerController
import app.player7.PlayerQualityController
import app.tracking.TrackUtils
import app.ui.base.ImageLoader
import app.ui.layout.LayoutUtils
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager
import di.CategoryPreviewEntryPoint
import deviceutils.DpConverter
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2
import net.soldenia.androidtv.databinding.LiveItemViewBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.PlayerPipManager
import net.soldenia.core.services.player.v2.PlayerSourceBuilder
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import player.source.TvPlayerSourceUrl
import viewutils.prepareVideoView

@AndroidEntryPoint
class LiveItemView(context: Context) : ConstraintLayout(context, null, 0, 0), DefaultLifecycleObserver {

    @Inject
    lateinit var playerController: PlayerController

    @Inject
    lateinit var playerSourceBuilder: PlayerSourceBuilder

    @Inject
    lateinit var playerQualityConstraintHandler: PlayerQualityController

    @Inject
    lateinit var playerPipManager: PlayerPipManager

    internal val binding: LiveItemViewBinding = LiveItemViewBinding.inflate(LayoutInflater.from(context), this)

    private var scale = -1f

    private val smallWidthWide: Int = context.resources.getDimensionPixelOffset(2131165741)

    private val smallHeightWide: Int = context.resources.getDimensionPixelOffset(2131165738)

    private val hugeWidthWide: Int = context.resources.getDimensionPixelOffset(2131165737)

    private val hugeHeightWide: Int = context.resources.getDimensionPixelOffset(2131165734)

    private val smallWidthNormal: Int = context.resources.getDimensionPixelOffset(2131165733)

    private val smallHeightNormal: Int = context.resources.getDimensionPixelOffset(2131165732)

    private val hugeWidthNormal: Int = context.resources.getDimensionPixelOffset(2131165731)

    private val hugeHeightNormal: Int = context.resources.getDimensionPixelOffset(2131165730)

    private val topMarginSmall: Int = context.resources.getDimensionPixelOffset(2131165740)

    private val topMarginHuge: Int = context.resources.getDimensionPixelOffset(2131165736)

    private val leftMarginSmall: Int = context.resources.getDimensionPixelOffset(2131165739)

    private val leftMarginHuge: Int = context.resources.getDimensionPixelOffset(2131165735)

    var data: LiveData? = null
        private set

    private var fullscreenListener: ((Boolean) -> Unit)? = null

    /** Opens this item's channel in fullscreen; the line holding the item sets it. */
    @set:JvmName("setOnFullscreenDataListener") // setOnFullscreenListener takes the older Boolean listener
    var onFullscreenListener: ((LiveData) -> Unit)? = null

    private var sourceUrlRequester: ((channelLogoId: String, channelOqeeId: String) -> Unit)? = null

    /**
     * Gives the playback source of this item's data; the line holding the item sets it, and
     * playback starts only once it is set. The setter's JVM name differs from the listener setter
     * below, which erases to the same signature.
     */
    @set:JvmName("setPlaybackSourceUrlRequesterSuspend")
    var playbackSourceUrlRequester: (suspend (LiveData) -> PlayerSourceUrl?)? = null

    internal var wasPlaying = false

    internal var goingFullscreen = false

    private var loadJob: Job? = null

    /**
     * Re-evaluated on every access, so the wide or normal dimensions are picked at call time, not
     * at construction.
     */
    private val hugeHeight: Int
        get() = if (DpConverter.isWideScreen(context)) hugeHeightWide else hugeHeightNormal

    private val hugeWidth: Int
        get() = if (DpConverter.isWideScreen(context)) hugeWidthWide else hugeWidthNormal

    private val smallHeight: Int
        get() = if (DpConverter.isWideScreen(context)) smallHeightWide else smallHeightNormal

    private val smallWidth: Int
        get() = if (DpConverter.isWideScreen(context)) smallWidthWide else smallWidthNormal

    val backgroundImg: String?
        get() = data?.backgroundUrl

    init {
        // Hilt's injection of this entry point: the fields come from the application graph, through
        // the view component of the hosting activity, as for the home's category preview.
        if (!isInEditMode) {
            val appComponent =
                (ViewComponentManager(this, false).generatedComponent() as CategoryPreviewEntryPoint).appComponent
            playerController = appComponent.playerControllerProvider.get() as PlayerController
            playerSourceBuilder = appComponent.playerSourceBuilder()
            playerQualityConstraintHandler = appComponent.playerQualityControllerProvider.get() as PlayerQualityController
            playerPipManager = appComponent.playerPipManagerProvider.get() as PlayerPipManager
        }
    }

    init {
        // Without a lifecycle, onPause and onResume never run, so the player keeps playing when
        // the host pauses.
        val lifecycle = DpConverter.findLifecycle(context)
        if (lifecycle != null) {
            lifecycle.addObserver(this)
        } else {
            Logger2.warn(
                "LiveItemView",
                "Can't cast context as LifecycleOwner, the player will not stop on pause",
                Exception("Can't cast context as LifecycleOwner, the player will not stop on pause")
            )
        }
        // Flags the transition so the onPause that follows leaves the player running for
        // fullscreen.
        setOnClickListener {
            goingFullscreen = true
            // The older player keeps playing through the view change (ClickDispatcher kind 28).
            if (!isPlayerV2Enabled()) PlayerManager.startTransitionWithoutView()
            data?.let { onFullscreenListener?.invoke(it) }
        }
        binding.contentLayout.clipToOutline = true
        clipToOutline = true
        isFocusable = true
        isFocusableInTouchMode = true
        background = context.getDrawable(2131230881)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DpConverter.findLifecycle(context)?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        DpConverter.findLifecycle(context)?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Cleared on return so a later pause stops the player normally.
        goingFullscreen = false
    }

    override fun onPause(owner: LifecycleOwner) {
        // Nothing is stopped while in picture-in-picture or entering it, or if this item was not
        // playing.
        if (!PlayerManager.isInPipMode() && !playerPipManager.isPipEnteringOrActive() && wasPlaying) {
            if (goingFullscreen) {
                Log.i("LiveItemView", "onPause when go to fullscreen -> don't stop player")
                // Reset so the next pause does not treat this item as still playing.
                wasPlaying = false
                LayoutUtils.run { binding.progressLayout.clearPendingCallbacks() }
                return
            }
            Log.i("LiveItemView", "onPause, release player")
            stopPlayer(true)
        }
    }

    fun setOnFullscreenListener(listener: ((Boolean) -> Unit)?) {
        fullscreenListener = listener
    }

    fun setPlaybackSourceUrlRequester(listener: (channelLogoId: String, channelOqeeId: String) -> Unit) {
        sourceUrlRequester = listener
    }

    /**
     * Interpolates size and margins linearly from the small layout (scale 0) to the huge one
     * (scale 1). layoutParams must already be set and be MarginLayoutParams, or the casts below
     * throw. Repeating the current scale is a no-op; the initial -1 makes the first call always
     * apply.
     */
    fun applyScale(scale: Float) {
        if (this.scale == scale) {
            return
        }
        // For example, smallWidth 200, hugeWidth 400 and scale 0.5 give 200 + 100 = 300 px.
        layoutParams.width = smallWidth + ((hugeWidth - smallWidth) * scale).roundToInt()
        layoutParams.height = smallHeight + ((hugeHeight - smallHeight) * scale).roundToInt()
        val topMargin = topMarginSmall + ((topMarginHuge - topMarginSmall) * scale).roundToInt()
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
        val sideMargin = leftMarginSmall + ((leftMarginHuge - leftMarginSmall) * scale).roundToInt()
        (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = sideMargin
        (layoutParams as ViewGroup.MarginLayoutParams).rightMargin = sideMargin
        binding.channelLogo.layoutParams.height = layoutParams.height
        // Keeps the logo at 16:9 of the item height, e.g. height 180 gives width 320.
        binding.channelLogo.layoutParams.width = (layoutParams.height * 16.0f / 9.0f).toInt()
        // Both text lines are shown only at exactly full scale; the title line also needs
        // non-empty text.
        if (scale == 1.0f) {
            binding.subtitleText.visibility = View.VISIBLE
            val text = binding.titleText.text
            if (text != null && text.isNotEmpty()) {
                binding.titleText.visibility = View.VISIBLE
            } else {
                binding.titleText.visibility = View.GONE
            }
        } else {
            binding.subtitleText.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        }
        requestLayout()
        // Stored last so the early-return check compares against the scale actually applied.
        this.scale = scale
    }

    fun isInForegroundActivity(): Boolean {
        // Low-performance devices never count as foreground, so previews are off there.
        if (!DpConverter.isLowPerformanceDevice(context)) {
            // Walk up the context wrappers to find the hosting activity
            var current: Context? = context
            // Unwraps ContextWrapper layers until a PreviewSettings host is found or the chain
            // ends.
            while (current is ContextWrapper) {
                if (current is PreviewSettings) {
                    break
                }
                current = current.baseContext
            }
            val activity = current as? PreviewSettings
            return activity != null && PreviewSettings.isPlayerPreviewEnabled()
        }
        return false
    }

    fun startPlayer() {
        // With no view-tree lifecycle owner, loadJob becomes null and nothing is loaded.
        val owner = findViewTreeLifecycleOwner()
        // Cancels any earlier load so only the latest start runs.
        loadJob?.cancel()
        loadJob = owner?.let {
            it.lifecycleScope.launch(Dispatchers.Main) {
                observeLifecycleCoroutine(this, it)
            }
        }
    }

    fun stopPlayer(release: Boolean) {
        // Stopping is skipped entirely during picture-in-picture, leaving wasPlaying and the load
        // job untouched.
        if (!PlayerManager.isInPipMode() && !playerPipManager.isPipEnteringOrActive()) {
            wasPlaying = false
            loadJob?.cancel()
            // With player v2 the controller is stopped whatever `release` says; release only
            // matters on the older PlayerManager path.
            if (isPlayerV2Enabled()) {
                playerController.stopPlayer()
                LayoutUtils.run { binding.progressLayout.clearPendingCallbacks() }
                return
            }
            if (release) {
                PlayerManager.stopAndRelease()
                return
            }
            PlayerManager.stop()
        }
    }

    fun bindData(data: LiveData) {
        this.data = data
        val loadBackground = DpConverter.canLoadBackgroundImage(context)
        if (loadBackground) {
            Glide.with(context)
                .loadFormattedImgUrl(FormattedImgUrl(data.backgroundUrl, ImageSize.H540))
                .into(binding.channelLogo)
        }
        val channelName = data.channelName
        val title = data.title
        binding.subtitleText.text = title ?: channelName
        // Visibility follows non-empty subtitle text and exact full scale, as in applyScale.
        binding.titleText.visibility = if (!data.subtitle.isNullOrEmpty() && scale == 1.0f) View.VISIBLE else View.GONE
        binding.titleText.text = data.subtitle
        val progressRingData = data.progressRingData
        // Falls back to H88 when there is no progress ring data.
        val imageSize = progressRingData?.channelLogoSize ?: ImageSize.H88
        binding.progressRing.update(
            ImageLoader(imageSize),
            progressRingData?.start,
            progressRingData?.end,
            null,
            progressRingData?.color,
            progressRingData?.channelLogo
        )
        binding.lockCorner.bind(data.streamType, progressRingData?.start?.time)
        binding.channelLogo.contentDescription = "$channelName - $title"
    }

    /** True while this item's preview player was started and not stopped since. */
    fun isPlayerDisplayed(): Boolean = wasPlaying

    fun setPlayerActive(active: Boolean) {
        wasPlaying = active
    }

    /** Starts the preview player again, where previews may play (see isInForegroundActivity). */
    fun requestPlayer() {
        if (isInForegroundActivity()) {
            startPlayer()
        }
    }

    fun updateViewForFocus(hasFocus: Boolean) {
        Log.i("LiveItemView", "updateViewForFocus: hasFocus = [$hasFocus]")
        binding.channelLogo.visibility = if (!hasFocus) View.VISIBLE else View.GONE
    }

    /** While the preview loads, the overlay covers the item. */
    internal fun setLoading(loading: Boolean) {
        binding.overlay.isVisible = loading
    }

    /** A stopped item hides its player container. */
    internal fun setStopped(stopped: Boolean) {
        binding.playerContainer.isVisible = !stopped
    }

    /**
     * The v2 player's first frame (stopped false) or stop (stopped true): loading ends, and the
     * channel logo hides only on a focused item's first frame, as the older player's onReady does.
     */
    internal fun onFirstFrameAction(stopped: Boolean) {
        setLoading(false)
        setStopped(stopped)
        updateViewForFocus(!stopped && hasFocus())
    }

    /**
     * The channel needs a subscription: a Canal+ group channel that shows its barker plays the
     * channel's alternate source; any other stops and shows the lock, as with the older player.
     */
    internal fun onNeedSubscriptionAction(sourceUrl: PlayerSourceUrl, tokenPromos: String?) {
        val data = data
        val barker = if (data != null && data.isCanalPlusGroup && data.showCanalPlusBarkerWhenNotSubscribed) {
            playerSourceBuilder.getAlternatePlayerSource(0, sourceUrl, tokenPromos)
        } else {
            null
        }
        if (barker != null) {
            playerController.setSource(barker)
        } else {
            stopPlayer(true)
            binding.lockCorner.show()
        }
    }

    /** A player error is shown only while this item has focus (UiCallback kind 10). */
    internal fun onErrorAction(playerView: PlayerView, error: Any) {
        if (hasFocus()) {
            TrackUtils.showError(error as ErrorBase, playerView.context)
        }
    }

    /** A weak DVB signal opens the error screen, only while this item has focus. */
    internal fun onDvbWeakSignalAction(playerView: PlayerView) {
        if (hasFocus()) {
            playerView.context.startActivity(
                AppIntents.createApiErrorIntent(playerView.context, ApiException("tnt_low_signal_fallback"))
            )
        }
    }

    /**
     * The older player's video view, in the player container: PlayerManager asks for it (the
     * LiveItemView case of app.player.PlayerViewProvider, the bundle it was merged into).
     */
    internal fun createPlayerView(playerInterface: PlayerInterface): View {
        logInfo("LiveItemView", "createPlayerView: ${playerInterface.PLAYER_TAG}")
        binding.playerContainer.removeAllViews()
        return playerInterface.createVideoView(context, false).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            this.setBackgroundColor(Color.BLACK)
        }.also { playerView ->
            binding.playerContainer.addView(playerView, 0)
            prepareVideoView(playerView)
        }
    }
}

/** The container the player view goes in (layout id player_container). */
internal val LiveItemViewBinding.playerContainer: ConstraintLayout
    get() = progressLayout

/** The TV source of a live item's URL; null when the URL is of another kind, which plays nothing. */
internal fun TvPlayerSourceUrl.Companion.fromUrl(url: PlayerSourceUrl): TvPlayerSourceUrl? =
    url as? TvPlayerSourceUrl
