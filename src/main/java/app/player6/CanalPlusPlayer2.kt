/*
 * Runs a partner's web player page inside a PlayerWebView and exposes it as a BasePlayer that only
 * takes VIDEO_OTT items whose extras carry the "canal-live" marker. The controller's media item
 * goes into a state flow, and a launched job applies it. The page only receives start commands
 * after it has loaded. Collectors started in getVideoView listen to the page's console, load,
 * state, error, track, seek, start and parental-rating events. Positions come from the page's
 * positionInfo in seconds and are turned into milliseconds from its minimum position. The page's
 * script asks for its JWT through requestIfcToken, which calls the API over OkHttp.
 */
package app.player6

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.canal.IfcTokenRequest
import app.error2.ErrorTag
import app.network.model.ApiResponse2
import app.player.abr.NoOpListener
import app.player.abr.PlayerListener
import app.player.abr.StreamQualitySettings
import app.player.web.PlayerWebView
import core.DrmSource
import diagnostics.Diagnostics
import drm.LicenseSource as DiagnosticsInfoProvider
import js.bridge.JwtBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import media.BasePlayer
import media.ErrorMapper
import media.MediaItem
import media.MediaKind
import media.MediaTrack
import media.OffsetFromLiveEdge
import media.PlaybackPosition2
import media.PlaybackState
import media.PlayerCapabilities
import media.PlayerEvent
import media.TrackType
import net.soldenia.player.canal_plus.api.IfcTokenResponseApiError
import net.soldenia.player.canal_plus.api.IfcTokenResponseException
import net.soldenia.player.core.KindCapabilities
import net.soldenia.player.core.network.DrmLicenseApiException
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Canal+ web player (built only with the CANAL_PLUS_PLAYER feature): the partner's player page in
 * a [PlayerWebView], which the app's own script drives (startCanalPlusPlayer, seekTo) and whose
 * events reach the collectors of this package. It takes the Canal+ live items (VIDEO_OTT items that
 * PlayerSourceBuilder marks "canal-live", the item's uri being the Canal+ stream id); the page asks
 * for its JWT through [requestIfcToken].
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
    @JvmField val tag = "OqeeCanalPlusPlayer"
    /**
     * Every collector and launched block runs here on the main thread; release and
     * releaseVideoView cancel them through jobs, not through the scope.
     */
    @JvmField val scope: CoroutineScope = MainScope()
    /**
     * Holds every job launched by getVideoView and launchJob, so that releasing the view ends all
     * of them at once.
     */
    @JvmField val jobs = ArrayList<Job>()

    /** The page has loaded and defined the app's script. */
    @JvmField var ready = false
    /**
     * Shared with the coroutines launched by updateMediaItem and reset, which read the current
     * item from this flow.
     */
    @JvmField val mediaItemState = MediaItemState()

    /** What the current playback has recorded (a [DrmSource]). */
    @JvmField var playbackCache: Any? = null

    /** The current media item, as the controller set it. */
    class MediaItemState {
        @JvmField val flow = MutableStateFlow<MediaItem?>(null)
    }

    /**
     * Only VIDEO_OTT is declared here; canPlay narrows it further to the marked items.
     */
    private val capabilities = PlayerCapabilities(mapOf(MediaKind.VIDEO_OTT to KindCapabilities(true)))
    /**
     * Unknown keys in the token response are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private var webView: PlayerWebView? = null
    private val audioTracks = MutableStateFlow<List<MediaTrack>>(emptyList())
    private val videoTracks = MutableStateFlow<List<MediaTrack>>(emptyList())
    private val subtitleTracks = MutableStateFlow<List<MediaTrack>>(emptyList())

    /** The audio tracks of the page, kept for [getAudioTracks]. */
    val primaryFlow: Flow<Any?>
        get() = tracksFlow(TrackSelectionCollector.AUDIO, audioTracks)

    /** The subtitle tracks of the page, kept for [getSubtitleTracks]. */
    val secondaryFlow: Flow<Any?>
        get() = tracksFlow(TrackSelectionCollector.TEXT, subtitleTracks)

    /**
     * Reads webView when it is called, so a flow built before getVideoView has made the view is
     * empty and never emits.
     */
    private fun tracksFlow(kind: Int, state: MutableStateFlow<List<MediaTrack>>): Flow<Any?> {
        val player = webView ?: return flow { }
        // Each list the page emits for this track kind is stored in the given state, which the
        // get…Tracks methods then return.
        return flow<Any?> { emitTracks(this@CanalPlusPlayer2, player, kind) }
            .onEach { tracks -> @Suppress("UNCHECKED_CAST") (tracks as List<MediaTrack>).also { state.value = it } }
    }

    override val playerListener: PlayerListener
        get() = NoOpListener

    /**
     * Null until the page has reported a position, which makes every position value 0 and
     * isSeekable false.
     */
    private val positionInfo get() = webView?.positionInfo?.value

    override val isLive = true

    /** The page's seekable window, in ms from its minimum position. */
    override val durationMs: Long
        get() = positionInfo?.let { ((it.maximumPosition - it.minimumPosition) * 1000).toLong() } ?: 0L

    /**
     * The live edge is the end of the seekable window, so it equals durationMs.
     */
    override val liveEdgeMs: Long
        get() = durationMs

    /**
     * For example, with minimum 100.0 s and position 7000.0 s this gives 6 900 000 ms, while a
     * maximum of 7300.0 s gives a durationMs of 7 200 000.
     */
    override val currentPosition: Long
        get() = positionInfo?.let { ((it.position - it.minimumPosition) * 1000).toLong() } ?: 0L

    override fun getId() = PLAYER_ID

    override fun getCapabilities() = capabilities

    override fun getMediaItemFlow(): StateFlow<MediaItem?> = mediaItemState.flow.asStateFlow()

    override fun canPlay(mediaItem: MediaItem) =
        mediaItem.mediaType == MediaKind.VIDEO_OTT && mediaItem.extras?.get("error_report_playback_type") == "canal-live"

    fun notifyEvent(event: PlayerEvent) = sendEvent(event)

    fun dispatchError(mediaUri: String?, exception: Exception) = handleError(mediaUri, exception)

    @Suppress("UNCHECKED_CAST")
    private fun launchJob(block: Any) {
        // The cast requires that block is a suspend lambda on CoroutineScope; the job is kept in
        // jobs so that releasing the view cancels it.
        jobs.add(scope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit))
    }

    /**
     * The base class is updated first. The previous item is read before the flow is overwritten,
     * so the switch job gets both the old and the new item.
     */
    override fun updateMediaItem(mediaItem: MediaItem?, previousAbsolutePositionMs: Long?) {
        super.updateMediaItem(mediaItem, previousAbsolutePositionMs)
        val oldMediaItem = mediaItemState.flow.value
        mediaItemState.flow.value = mediaItem
        launchJob(TrackSwitchCoroutine(this, oldMediaItem, mediaItem, previousAbsolutePositionMs, null))
    }

    /**
     * Starts [newMediaItem] on the page (or stops it for null) once the page is ready; before that,
     * the page-loaded collector applies the current item.
     */
    fun setMediaItemInternal(oldMediaItem: MediaItem?, newMediaItem: MediaItem?, positionMs: Long?) {
        // Without a view or before the page has loaded, nothing is sent to the page.
        val player = webView ?: return
        if (!ready) return
        if (newMediaItem == null) {
            player.evaluateJavascript("if (window.player !== undefined) player.stop()", null)
            setState(PlaybackState.STOPPED)
            return
        }
        setState(PlaybackState.BUFFERING)
        // Each start gets a fresh record, so getDebugInfo never shows formats from the previous
        // item.
        playbackCache = DrmSource()
        val config = newMediaItem.mediaConfig
        // The page seeks relative to the live edge: the item's offset, else the previous position's
        val offsetMs = (config?.startPosition as? OffsetFromLiveEdge)?.value?.offset
            ?: positionMs?.let { it - liveEdgeMs }
            ?: 0L
        // The offset becomes seconds: a position of 6 900 000 ms against a live edge of 7 200 000
        // ms gives -300000 ms, which is sent as -300.0.
        val startAtSeconds = offsetMs / 1000.0
        // A missing setting is interpolated as the script literal null.
        val maxBitrate = (qualitySettingsSupplier() as? StreamQualitySettings)?.defaultSettings?.abrStreamQuality?.maxBitrate
        // The arguments are, in order: the quoted item uri, the quoted token (empty if the
        // supplier gives null), the start offset, the maximum bitrate, the audio and subtitle
        // language codes as JSON arrays, and an empty array.
        val command = "startCanalPlusPlayer(" +
            "${JSONObject.quote(newMediaItem.uri)}, " +
            "${JSONObject.quote(ifcTokenSupplier()?.toString().orEmpty())}, " +
            "$startAtSeconds, " +
            "$maxBitrate, " +
            "${JSONArray(config?.preferredAudioLanguage?.codes.orEmpty().toList())}, " +
            "${JSONArray(config?.preferredSubtitlesLanguage?.codes.orEmpty().toList())}, " +
            "[])"
        logger.info(tag, "--> $command")
        player.evaluateJavascript(command, null)
    }

    override fun updateList(list: List<*>) {}

    override fun reset() {
        // The reset is handed to a launched coroutine, so it runs later on the main thread and is
        // cancelled with the other jobs.
        launchJob(StateSyncCoroutine(this, null))
    }

    override fun play() {
        webView?.evaluateJavascript("if (window.player !== undefined) player.play()", null)
    }

    override fun pause() {
        webView?.evaluateJavascript("if (window.player !== undefined) player.pause()", null)
    }

    override fun stop() {
        webView?.evaluateJavascript("if (window.player !== undefined) player.stop()", null)
        // The state becomes STOPPED even when there is no view to send the command to.
        setState(PlaybackState.STOPPED)
    }

    /** Stops the page, ends every collector and drops the web view. */
    fun release() {
        // The page is stopped while the view still exists; after that the jobs are cancelled and
        // the view is destroyed.
        stop()
        jobs.forEach { it.cancel() }
        jobs.clear()
        releaseVideoView()
    }

    override fun isSeekable() = positionInfo != null

    override fun seekTo(position: PlaybackPosition2) {
        // Without position info there is no minimum to measure from, so the seek is dropped.
        val minimum = positionInfo?.minimumPosition ?: return
        // The target in ms from toAbsoluteMs is added in seconds to the page's minimum: 3 600 000
        // ms with a minimum of 100.0 sends seekTo(3700.0).
        webView?.evaluateJavascript("seekTo(${minimum + toAbsoluteMs(position) / 1000.0})", null)
    }

    /**
     * Playback starts at the live edge, which is the end of the window.
     */
    override fun getInitialPositionMs(mediaItem: MediaItem) = liveEdgeMs

    override fun isTimeshiftEnabled() = true

    override fun getTimeshiftWindowMs() = durationMs

    override fun getTimeshiftMaxMs() = durationMs

    override fun getVideoTracks(): List<MediaTrack> = videoTracks.value

    override fun getAudioTracks(): List<MediaTrack> = audioTracks.value

    override fun getSubtitleTracks(): List<MediaTrack> = subtitleTracks.value

    override fun selectTrack(trackType: TrackType, track: MediaTrack?) {
        val player = webView ?: return
        when (trackType) {
            // A null audio track is ignored, while a null subtitle track is passed on to
            // setTextTrack; video selection does nothing.
            TrackType.AUDIO -> track?.let { player.setAudioTrack(it.id) }
            TrackType.SUBTITLES -> player.setTextTrack(track?.id)
            TrackType.VIDEO -> {}
        }
    }

    override fun disableTrack(trackType: TrackType) {
        // Only subtitles can be disabled, by passing a null text track.
        if (trackType == TrackType.SUBTITLES) webView?.setTextTrack(null)
    }

    override fun updateTracks(selectedDrmKeyIds: List<String>?) {}

    /** The page's web view, made once; its events start their collectors. */
    @SuppressLint("JavascriptInterface")
    override fun getVideoView(): View = webView ?: PlayerWebView(appContext).also { player ->
        player.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The app's script asks for the JWT through androidAuthBridge.getJwt(nonce)
        player.addJavascriptInterface(JwtBridge(::requestIfcToken), "androidAuthBridge")
        // The field is set before the collectors start, so the video track flow they launch finds
        // this view.
        webView = player
        // A new page has not loaded yet, so start commands wait for the page-loaded collector.
        ready = false
        jobs.add(scope.launch { collectConsoleLog(player) })
        jobs.add(scope.launch { collectWebViewPageLoaded(player) })
        jobs.add(scope.launch { collectPlayerState(player) })
        jobs.add(scope.launch { collectPlayerErrors(player) })
        jobs.add(scope.launch { runPrimaryFlow() })
        jobs.add(scope.launch { runSecondaryFlow() })
        jobs.add(scope.launch { tracksFlow(TrackSelectionCollector.VIDEO, videoTracks).collect() })
        // Seek events from the page are read once each and handed on as player events.
        jobs.add(scope.launch { player.seekEvent.receiveAsFlow().collect(PlayerEventCollector(this@CanalPlusPlayer2, 3)) })
        jobs.add(scope.launch { player.playerStarted.filterNotNull().collect(NotStartedCollector(this@CanalPlusPlayer2)) })
        jobs.add(scope.launch {
            // Only ratings of 18 or more reach the parental collector.
            player.positionInfo.map { it.currentProgramParentalRating }
                .filter { it >= CAT5_PARENTAL_RATING }
                .collect(ParentalRatingCollector(this@CanalPlusPlayer2))
        })
    }

    /**
     * Clearing ready together with the view makes setMediaItemInternal do nothing until a new
     * view's page has loaded.
     */
    override fun releaseVideoView() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        webView?.destroy()
        webView = null
        ready = false
    }

    override fun notifyVideoViewReparented() {}

    /**
     * Gives the player id, the current item's uri and one WIDTHxHEIGHT line per video format, for
     * example 1920x1080.
     */
    override fun getDebugInfo() =
        "$PLAYER_ID\n${mediaItemState.flow.value?.uri}\n" +
            (playbackCache as? DrmSource)?.videoFormats?.joinToString("\n") { "${it.width}x${it.height}" }.orEmpty()

    /**
     * The JWT for the page's nonce: the IFC token that the API gives for it. On any failure the
     * player is released, the listener gets IfcTokenRequestFailed and the page gets
     * "invalid_jwt_token". Blocking: the page calls it on the WebView's bridge thread.
     */
    fun requestIfcToken(nonce: String): String = runCatching {
        // Every failure inside runCatching, including the exceptions thrown below, ends in
        // getOrElse.
        val requestJson = json.encodeToString(IfcTokenRequest.serializer(), IfcTokenRequest(nonce))
        @Suppress("UNCHECKED_CAST")
        val headers = tokenHeadersSupplier() as Map<String, String>
        val request = Request.Builder()
            .url("https://api.provider.example/api/v1/user/canal/ifc_token")
            .method("POST", requestJson.toRequestBody("application/json; charset=UTF8".toMediaType()))
            .headers(headers.toHeaders())
            .build()
        // The call is synchronous and blocks the calling thread until the response arrives.
        val body = okHttpClient.newCall(request).execute().body
            ?: throw IfcTokenResponseException("Response body is null")
        val response = try {
            // Any decode error is replaced by a generic response exception, and the body is closed
            // in every case.
            json.decodeFromStream(ApiResponse2.serializer(String.serializer()), body.source().inputStream())
        } catch (e: Exception) {
            throw IfcTokenResponseException("Response is not a valid JSON")
        } finally {
            body.close()
        }
        // A result wins. Otherwise an API error is wrapped and thrown, and a response with neither
        // field is treated as empty.
        response.result
            ?: response.error?.let { throw IfcTokenResponseApiError(DrmLicenseApiException(it)) }
            ?: throw IfcTokenResponseException("Response is empty")
    }.getOrElse { error ->
        logger.error(tag, "requestIfcToken failed", error)
        // Releasing the player is posted to the main scope, because this method runs off the main
        // thread.
        scope.launch { launchJob(ReleaseOnFailure(this@CanalPlusPlayer2, this@CanalPlusPlayer2, error, null)) }
        "invalid_jwt_token"
    }

    companion object {
        const val PLAYER_ID = "CanalPlusPlayer"
        const val DEFAULT_INT = 0

        /** CSA category 5: forbidden under 18. */
        private const val CAT5_PARENTAL_RATING = 18
    }
}
