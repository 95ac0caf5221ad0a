package app.player6

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import app.error2.ErrorTag
import app.player.abr.NoOpListener
import app.player.abr.PlayerListener
import diagnostics.Diagnostics
import diagnostics.DiagnosticsInfoProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import media.BasePlayer
import media.ErrorMapper
import media.MediaItem
import media.MediaKind
import media.MediaTrack
import media.PlaybackPosition2
import media.PlaybackState
import media.PlayerCapabilities
import media.TrackType
import net.soldenia.player.core.KindCapabilities
import okhttp3.OkHttpClient

/**
 * Stand-in for the Canal+ web player (built only with the CANAL_PLUS_PLAYER feature). The real
 * player runs the maker's web page and its script API, which no file holds; this one takes the
 * Canal+ live items (VIDEO_OTT items that PlayerSourceBuilder marks "canal-live"), shows a blank
 * web view and keeps the state that the controller's calls set: loading until the page would
 * report playback, paused, stopped. It plays no media and lists no tracks.
 */
class CanalPlusPlayer2(
    private val appContext: Context,
    private val okHttpClient: OkHttpClient,
    private val networkTypeSupplier: () -> Any?,
    private val qualitySettingsSupplier: () -> Any?,
    private val tokenHeadersSupplier: () -> Any?,
    private val ifcTokenSupplier: () -> Any?,
    private val diagnosticsInfoProvider: DiagnosticsInfoProvider,
    errorMapper: ErrorMapper,
    errorTag: ErrorTag,
    logger: Diagnostics,
) : BasePlayer(errorTag, errorMapper, logger) {
    private val mediaItemState = MutableStateFlow<MediaItem?>(null)
    private val capabilities = PlayerCapabilities(mapOf(MediaKind.VIDEO_OTT to KindCapabilities(false)))
    private var webView: WebView? = null

    override val stateFlow2: PlayerListener
        get() = NoOpListener

    override val isLive = true
    override val durationMs = 0L
    override val liveEdgeMs = 0L

    override fun getId() = PLAYER_ID

    override fun getCapabilities() = capabilities

    override fun getMediaItemFlow(): StateFlow<MediaItem?> = mediaItemState.asStateFlow()

    override fun canPlay(mediaItem: MediaItem) =
        mediaItem.mediaType == MediaKind.VIDEO_OTT && mediaItem.extras?.get("error_report_playback_type") == "canal-live"

    override fun updateMediaItem(mediaItem: MediaItem?, previousAbsolutePositionMs: Long?) {
        super.updateMediaItem(mediaItem, previousAbsolutePositionMs)
        mediaItemState.value = mediaItem
        setState(if (mediaItem == null) PlaybackState.STOPPED else PlaybackState.BUFFERING)
    }

    override fun updateList(list: List<*>) {}

    override fun reset() {
        updateMediaItem(mediaItemState.value, null)
    }

    override fun play() {
        if (mediaItemState.value != null) setState(PlaybackState.BUFFERING)
    }

    override fun pause() {
        setState(PlaybackState.PAUSED)
    }

    override fun stop() {
        mediaItemState.value = null
        setState(PlaybackState.STOPPED)
    }

    override fun isSeekable() = false

    override fun seekTo(position: PlaybackPosition2) {}

    override fun getInitialPositionMs(mediaItem: MediaItem) = 0L

    override fun isTimeshiftEnabled() = false

    override fun getTimeshiftWindowMs() = 0L

    override fun getTimeshiftMaxMs() = 0L

    override fun getVideoTracks(): List<MediaTrack> = emptyList()

    override fun getAudioTracks(): List<MediaTrack> = emptyList()

    override fun getSubtitleTracks(): List<MediaTrack> = emptyList()

    override fun selectTrack(trackType: TrackType, track: MediaTrack?) {}

    override fun disableTrack(trackType: TrackType) {}

    override fun updateTracks(selectedDrmKeyIds: List<String>?) {}

    override fun getVideoView(): View =
        webView ?: WebView(appContext).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.BLACK)
            webView = this
        }

    override fun releaseVideoView() {
        webView?.destroy()
        webView = null
    }

    override fun notifyVideoViewReparented() {}

    override fun getDebugInfo() = "$PLAYER_ID\n${mediaItemState.value?.uri}\n"

    companion object {
        const val PLAYER_ID = "CanalPlusPlayer"
    }
}
