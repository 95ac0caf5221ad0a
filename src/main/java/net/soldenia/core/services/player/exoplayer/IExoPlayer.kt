/*
 * Wraps a single Media3 ExoPlayer behind the app's PlayerInterface and drives it from source
 * selection to teardown. initIfNeeded builds the HTTP and RTSP data-source factories, the
 * media-source factory and the player; updateSource turns an OTT or rash source into a MediaSource
 * with optional DRM, subtitles, live offset and ads; play binds it to a PlayerView and starts
 * playback. Player and analytics callbacks feed back into it: state changes produce ready, ended
 * and buffering signals, and errors go through ExoPlayerRetryHandler, which may retry, restart,
 * fall back to OTT or report. Shared fields such as currentUrl, needToPrepareSource and the
 * pending jobs link these calls: stop resets per-stream state while keeping the player, and
 * release tears the player and its listeners down.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package net.soldenia.core.services.player.exoplayer

import ads.handler.Scte35AdHandler
import http.UserAgentInterceptor
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FbxRtspDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import player.PlayerEventListener
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import common.notNullPair
import config.CoreConfig
import formatting.TimeFormatter
import formatting.formatTime
import interceptors.MediaIpInterceptor
import dsl.okHttpClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.RashStreamPlayerSourceUrl
import net.soldenia.core.model.Track
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.interceptor.LogErrorInterceptor
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PlaybackStreamType
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.drm.DrmHelper
import net.soldenia.core.services.drm.PlayReadyDrmHelper
import net.soldenia.core.services.drm.WidevineDrmHelper
import net.soldenia.core.services.hdmi.HdcpLevel
import net.soldenia.core.services.player.EvlevelServerStateManager
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.PlayerSeekInterface
import net.soldenia.core.services.player.QualityProvider
import net.soldenia.core.services.providers.TimeProvider
import okhttp3.OkHttpClient
import app.auth.login.QualityLimit
import app.ui.model.UiText.StrResource
import rtsp.FbxRtspTransferListener
import java.util.Date
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * OQEE ExoPlayer implementation
 */
@SuppressLint("StaticFieldLeak")
object IExoPlayer : PlayerInterface(), PlayerSeekInterface, Player.Listener, CoroutineScope,
    NetworkService.NetworkCallback {

    override val LOG_TAG: String = "IExoPlayer"

    /**
     * For a live item whose content duration is below this value, getCurrentStreamInfos reports
     * this value as the duration instead.
     */
    private const val BUFFER_OFFSET = 9_500L
    /**
     * In milliseconds: for non-live content, entering buffering with less than this left before
     * the end is treated as the end and fires onEnded.
     */
    private const val END_BUFFERING_MARGIN = 3000
    /**
     * Delay in milliseconds that keepPlayerOnViewChange waits before stopping and releasing,
     * giving play a window to cancel it.
     */
    private const val SECURITY_STOP_TIME = 3000L
    /**
     * Subtracted from a requested live offset in buildMediaSource; offsets of this value or less
     * set no live configuration at all.
     */
    private const val SEEK_OFFSET_FROM_LIVE_SECURITY_DURATION_MS = 6000L

    // player data
    var allowResolutionDownsizing: Boolean = false
    /**
     * Set by init; used to test server reachability before an OTT fallback and marked available
     * when the RTSP server is found.
     */
    private var evlevelServerStateManager: EvlevelServerStateManager? = null
    /**
     * Null until initIfNeeded builds it and again after release; most methods do nothing while it
     * is null.
     */
    var player: ExoPlayer? = null
    override var playerView: View? = null
    /**
     * View the player is currently rendering into; play passes it as the old target to
     * switchTargetView, and stop and release clear it.
     */
    private var currentPlayerView: PlayerView? = null
    /**
     * Pending seek stored by seekToWhenReady; callBackReady wakes it, and seekTo and release clear
     * it. While set, onRenderedFirstFrame does not send onReady(true).
     */
    private var seekCallbackReady: PlayerEventListener? = null
    /**
     * Last playback state seen, so onPlaybackStateChanged only acts on real transitions;
     * onPlayerError, stop and release overwrite it too.
     */
    internal var currentPlaybackState: Int? = null
    /**
     * Per-stream flag so onBeforeFirstFrame is sent at most once, for the first non-ad content;
     * cleared on a new URL and by stop.
     */
    private var contentFirstFrameRendered: Boolean = false
    /**
     * Read by updateBufferingState: a READY player that has not yet drawn a frame still counts as
     * buffering.
     */
    private var firstFrameRendered = false
    /**
     * Content position captured in onPlayerError; retry restarts the cached source from it.
     */
    private var retryLastContentPosition: Long = 0L
    /**
     * Set when playback reaches ENDED and cleared by play; otherwise it is only logged on IDLE.
     */
    private var ended = false
    /**
     * Set by stop, cleared by play and release; only logged here.
     */
    private var pendingStop: Boolean = false
    // mediaSource and url
    private var mediaSource: MediaSource? = null
    /**
     * URL of the source last built; updateSource skips rebuilding when asked for the same URL.
     * stop and release clear it so the next update rebuilds.
     */
    private var currentUrl: String? = null
    /**
     * LIVE disables the end-of-stream buffering shortcut and enables the subscription hint; the
     * value also selects the error report label.
     */
    private var mediaFormat: Format? = null
    /**
     * DASH builds through the default media-source factory; any other value takes the progressive
     * path.
     */
    private var streamType: PlaybackStreamType? = null
    // ads
    private var scte35MetadataHandler: Scte35AdHandler? = null
    /**
     * Created on first use by initAdsLoader and reused for later sources until clearAds releases
     * it, which happens on ENDED.
     */
    private var adsLoader: ImaAdsLoader? = null
    // player debug
    private var debugViewHelper: ExoPlayerDebugHelper? = null
    // player languages
    private var playerLanguagesHelper: PlayerLanguagesHelper? = null
    /**
     * Replaced on every updatePlayerQuality call.
     */
    internal var playerQualityHelper: PlayerQualityHelper? = null
    // DRM
    internal var drmHelper: DrmHelper? = null
    /**
     * Kept across streams so each Widevine source reuses one helper.
     */
    private var widevineDrmHelper: WidevineDrmHelper? = null
    /**
     * Kept across streams so each PlayReady source reuses one helper.
     */
    private var playReadyDrmHelper: PlayReadyDrmHelper? = null
    /**
     * When set, buildDrmSessionManager uses it instead of building a new callback; release clears
     * it.
     */
    var customMediaDrmCallback: OqeeMediaDrmCallBack? = null
    /**
     * Callback actually in use for the current DRM session manager; stop calls its onCleared.
     */
    private var mediaDrmCallback: OqeeMediaDrmCallBack? = null
    /**
     * Read from preferences whenever a Widevine session is built; the track selection factory and
     * debug view read it later.
     */
    internal var isWidevineL3Enforced = false
    // factories
    private lateinit var httpDataSourceFactory: OkHttpDataSource.Factory
    private lateinit var defaultDataSourceFactory: FbxRtspDataSource.Factory
    private lateinit var defaultMediaSourceFactory: DefaultMediaSourceFactory
    // jobs
    private var speedTestJob: Job? = null
    /**
     * At most one scheduled retry: scheduling cancels the previous one, and stop cancels it.
     */
    private var retryJob: Job? = null
    /**
     * Stop-and-release scheduled by keepPlayerOnViewChange; play cancels it.
     */
    private var delayedStopAndReleaseJob: Job? = null
    /**
     * Coroutine that delivers the OTT fallback; a new fallback or stop cancels the previous one.
     */
    private var waitFallbackOttJob: Job? = null

    /**
     * Read by maybeNeedSubscription for live content; stop and release set it back to false.
     */
    var isCanalPlusGroup: Boolean = false
    var forceChannelId: Int? = null

    /**
     * Counter and start time of the current window of LAN RTP discontinuities; stop resets both.
     */
    private var fbxRtspLanRtpDiscontinuityCounter = 0
    private var fbxRtspLanRtpDiscontinuityFirstTimeMs = 0L

    /**
     * Read again on each call, so ads use whatever view is current at that moment and get null
     * when it is not a PlayerView.
     */
    private val adViewProvider: () -> PlayerView? = {
        playerView as? PlayerView
    }

    /**
     * Shared by the ads loader and handleAdError; it only logs, sending the error to both the
     * player log and logcat.
     */
    private val adErrorListener: AdErrorEvent.AdErrorListener = AdErrorEvent.AdErrorListener { errorEvent ->
        logError("on adErrorEvent -> ${errorEvent.error}")
        Log.e(LOG_TAG, "adEvent error -> ${errorEvent.error}")
    }

    /** Ad errors raised outside the ads loader go the same way as the loader's own. */
    fun handleAdError(adErrorEvent: AdErrorEvent) = adErrorListener.onAdError(adErrorEvent)

    /**
     * Maps IMA ad events to player callbacks. wasProgress remembers whether the previous event was
     * AD_PROGRESS, so an AD_PROGRESS that follows another is dropped before the when. Types not
     * listed are ignored.
     */
    private val adEventListener = object : AdEvent.AdEventListener {
        private var wasProgress = false
        override fun onAdEvent(adEvent: AdEvent) {
            val isProgress = adEvent.type == AdEvent.AdEventType.AD_PROGRESS
            // successive progress events are ignored
            if (!(isProgress && wasProgress)) {
                when (adEvent.type) {
                    AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> callback?.onAdContentPauseRequested()
                    AdEvent.AdEventType.LOG -> Log.i(LOG_TAG, "AdEvent LOG -> ${adEvent.adData}")
                    AdEvent.AdEventType.STARTED -> callback?.onAdBreakStarted()
                    AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> callback?.onAdBreakCompleted()
                    else -> {}
                }
            }
            wasProgress = isProgress
        }
    }

    /**
     * When false the surface layout listener stops passing new view sizes to the quality helper.
     */
    var updateVideoSizeConstraint: Boolean = true

    /**
     * Created lazily; it receives key status changes from the media DRM and key ids from the retry
     * handler, and each change makes the quality helper recompute which DRM tracks are accepted.
     * Each new DRM session manager clears it.
     */
    private val exoPlayerTracksDrmInfoProvider by lazy {
        ExoPlayerTracksDrmInfoProvider(::logInfo) {
            playerQualityHelper?.updateDrmAcceptedTrackIds()
        }
    }

    /**
     * Sampled when play starts and passed to the retry handler so errors can be judged against the
     * connected HDCP level.
     */
    private var currentHdcpLevel: HdcpLevel = HdcpLevel.UNKNOWN
    /**
     * True means play must set the source and prepare it itself. Prepares in updateSource, retry
     * and play clear it; stop and release set it again.
     */
    private var needToPrepareSource: Boolean = true

    /**
     * Its IPv6 flag is set when the client is built and updated on every network change.
     */
    private val mediaIpInterceptor = MediaIpInterceptor()

    /**
     * Started by play for rash sources and triggers a "play_timeout" OTT fallback; the first
     * rendered frame, stop and any retry-driven fallback stop it.
     */
    private val rashPlayTimeoutSecurityService = RashPlayTimeoutSecurityService()

    /**
     * Caches, per scheme UUID, whether the platform supports it, so the framework is asked once
     * per scheme.
     */
    private val cryptoSchemeSupported = HashMap<UUID, Boolean>()
    /**
     * One FrameworkMediaDrm per scheme, reused for every stream. A failed creation throws out of
     * getOrPut, so nothing is cached and the next build tries again.
     */
    private val frameworkMediaDrmNewInstance = HashMap<UUID, FrameworkMediaDrm>()

    /**
     * Derived from the global client with a user-agent interceptor, the IP interceptor and error
     * logging, in that order; initIfNeeded derives a fresh client from it on each build.
     */
    private val baseOkHttpClient: OkHttpClient = okHttpClient(RetrofitClient.globalOkHttpClient) {
        connectTimeout = 0L
        readTimeout = 10L
        writeTimeout = 10L
        val userAgentInterceptor = UserAgentInterceptor(CoreConfig.applicationId)
        mediaIpInterceptor.isIpv6 = NetworkService.isCurrentConnectionNativeIpv6()
        logInfo("isCurrentConnectionNativeIpv6: ${mediaIpInterceptor.isIpv6}")
        interceptors = listOf(userAgentInterceptor, mediaIpInterceptor, LogErrorInterceptor())
    }

    /**
     * Each video input format the decoder receives is appended here; it is cleared on a new URL
     * and on release and passed to the retry handler on errors.
     */
    private val videoFormatsHistory: MutableList<androidx.media3.common.Format> = mutableListOf()

    private val eventsListener: AnalyticsListener = object : AnalyticsListener {
        override fun onVideoDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            decoderName: String,
            initializedTimestampMs: Long,
            initializationDurationMs: Long
        ) {
            // A null mediaPeriodId makes the isAd test false, so such events never count as
            // content.
            logInfo("onVideoDecoderInitialized: ${eventTime.mediaPeriodId?.isAd} $contentFirstFrameRendered")
            if (!contentFirstFrameRendered && eventTime.mediaPeriodId?.isAd == false) {
                // Sent once per stream, when the first non-ad video decoder is ready.
                callback?.onBeforeFirstFrame()
                contentFirstFrameRendered = true
            }
        }

        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
            logInfo("onRenderedFirstFrame: ${eventTime.mediaPeriodId?.isAd} $contentFirstFrameRendered")
            if (!contentFirstFrameRendered && eventTime.mediaPeriodId?.isAd == false) {
                // Only sets the flag, so if no decoder event came first, onBeforeFirstFrame is not
                // sent later for this stream.
                contentFirstFrameRendered = true
            }
        }

        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: androidx.media3.common.Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?
        ) {
            videoFormatsHistory.add(format)
        }
    }

    /**
     * Passes the surface's new width and height, computed from its bounds, to the quality helper
     * so track selection can match the view size.
     */
    internal val videoSurfaceLayoutChangeListener = View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
        if (updateVideoSizeConstraint) {
            playerQualityHelper?.updateVideoSizeConstraint(right - left, bottom - top)
        }
    }

    /**
     * Parent of every coroutine launched here; updateSource cancels its children when a new source
     * is set.
     */
    private val job = Job()

    /**
     * Launches that name no dispatcher run on Default; UI callbacks switch to Main explicitly.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    private val exoPlayerExceptionHandler: ExoPlayerExceptionHandler = ExoPlayerExceptionHandler(::logWarning)

    /**
     * The lambdas connect retry decisions to this player: delayed retry, restart from zero,
     * subscription and CydaZa requests, OTT fallback, output-protection handling, DRM key ids,
     * error reporting and display disconnection.
     */
    private val exoPlayerRetryHandler = ExoPlayerRetryHandler(
        exoPlayerExceptionHandler,
        ::logInfo,
        ::logError,
        { delayMs: Long ->
            retryJob?.cancel()
            // Scheduling cancels any earlier retry first, so only the latest delay applies; retry
            // runs on Main after the delay.
            retryJob = launch(Dispatchers.Main) {
                delay(delayMs)
                retry()
            }
        },
        {
            // Restarts the current item from the beginning without rebuilding the source.
            player?.let { player ->
                player.seekTo(0L)
                player.prepare()
            }
        },
        { callback?.onCydaZaRequest() },
        { callback?.onNeedSubscription() },
        { reason: String, checkEvlevelServerReachability: Boolean ->
            rashPlayTimeoutSecurityService.stopFallback()
            (currentSourceUrl as? RashStreamPlayerSourceUrl)?.let { rashSource ->
                launch {
                    // The reason gets a suffix from the reachability check: for reason r, a
                    // reachable server gives r followed by "_server_reachable", while an
                    // unreachable server or a missing state manager gives "_server_unreachable".
                    var fallbackReason = reason
                    if (checkEvlevelServerReachability) {
                        val reachable = evlevelServerStateManager?.checkReachability()
                        fallbackReason += if (reachable == true) "_server_reachable" else "_server_unreachable"
                    }
                    fallbackOtt(rashSource.streamId, rashSource.streamUrl, fallbackReason)
                }
            }
        },
        { error: ExoPlayerExceptionHandler.Result.Error, reason: String, canFallbackToOtt: Boolean ->
            onInsufficientOutputProtectionLevel(error, reason, canFallbackToOtt)
        },
        { keyIds: List<UUID> ->
            exoPlayerTracksDrmInfoProvider.updateKeyIds(null, keyIds.toSet())
        },
        ::onError,
        { PlayerManager.notifyDisplayDisconnected() }
    )

    private val fbxRtspEventListener: FbxRtspDataSource.EventListener = object : FbxRtspDataSource.EventListener {
        override fun onFbxRtspLanRtpDiscontinuity(expectedSequence: Int, actualSequence: Int) {
            Log.w(LOG_TAG, "onFbxRtspLanRtpDiscontinuity")
            // The first discontinuity of a window records its time. When the eleventh comes within
            // 10 seconds of that time, an error is raised; later ones keep raising it until the
            // window expires. If 10 seconds have passed, the counter restarts at zero.
            if (fbxRtspLanRtpDiscontinuityCounter == 0) fbxRtspLanRtpDiscontinuityFirstTimeMs = TimeProvider.currentTimeMillis
            fbxRtspLanRtpDiscontinuityCounter++
            if (fbxRtspLanRtpDiscontinuityCounter > 10) {
                // more than 10 discontinuities within 10 seconds is reported as an error
                if ((TimeProvider.currentTimeMillis - fbxRtspLanRtpDiscontinuityFirstTimeMs).milliseconds < 10.seconds) {
                    onError(ExoPlayerExceptionHandler.ERROR_FBX_RTSP_LAN_DISCONTINUITY)
                } else {
                    fbxRtspLanRtpDiscontinuityCounter = 0
                }
            }
        }

        override fun onFbxRtspServerFound() {
            // Marks the evlevel server as available, which later fallback reachability checks rely
            // on.
            evlevelServerStateManager?.setStateAvailable()
        }

        override fun onFbxRtspWanDiscontinuity() {
            Log.w(LOG_TAG, "onFbxRtspWanDiscontinuity")
        }
    }

    init {
        // route the media3 logs to the player logs
        androidx.media3.common.util.Log.setLogger(object : androidx.media3.common.util.Log.Logger {
            override fun d(tag: String, message: String, throwable: Throwable?) {
                logInfo(tag, message, throwable)
            }

            override fun e(tag: String, message: String, throwable: Throwable?) {
                logError(tag, message, throwable)
            }

            override fun i(tag: String, message: String, throwable: Throwable?) {
                logInfo(tag, message, throwable)
            }

            override fun w(tag: String, message: String, throwable: Throwable?) {
                logWarning(tag, message, throwable)
            }
        })
    }

    /**
     * Only logs DRM events with session id and payload as hex.
     */
    private val onDrmEventListener = ExoMediaDrm.OnEventListener { _, sessionId, event, extra, data ->
        logInfo(
            "New event received: sessionId = ${sessionId?.toHexString()}, event = $event, extra = $extra, data = ${data?.toHexString()}"
        )
    }

    /**
     * Only logs key expiration updates as a date.
     */
    private val onDrmKeyExpirationUpdateListener = ExoMediaDrm.OnExpirationUpdateListener { _, sessionId, expirationTimeMs ->
        logInfo(
            "Expiration update: sessionId = ${sessionId.toHexString()}, expirationTimeMs = ${Date(expirationTimeMs)}"
        )
    }

    /**
     * update Player media source
     * @param playerSourceUrl The url to play
     * @param canPrepareSource If true player will prepare the source, if not the source will be prepare on [play].
     * @param seekOffsetFromLiveMs The offset in ms to seek relative to live
     */
    override fun updateSource(playerSourceUrl: PlayerSourceUrl, canPrepareSource: Boolean, seekOffsetFromLiveMs: Long?) {
        logInfo("updateSource: playerSourceUrl = $playerSourceUrl, seekOffsetFromLiveMs = $seekOffsetFromLiveMs")

        super.updateSource(playerSourceUrl, canPrepareSource, seekOffsetFromLiveMs)

        speedTestJob?.cancelChildren(CancellationException("Update source"))
        // Only OTT and rash sources can play; both go through the full overload as LIVE, and only
        // OTT sources pass media headers.
        if (playerSourceUrl is OttStreamPlayerSourceUrl || playerSourceUrl is RashStreamPlayerSourceUrl) {
            updateSource(
                playerSourceUrl = playerSourceUrl,
                format = Format.LIVE,
                canPrepareSource = canPrepareSource,
                mediaHeaders = (playerSourceUrl as? OttStreamPlayerSourceUrl)?.mediaHeaders,
                seekOffsetFromLiveMs = seekOffsetFromLiveMs
            )
        } else {
            // Any other source type clears the media source, so a later play reports a null media
            // source error.
            this.mediaSource = null
            logError("updateSource: unable to play $playerSourceUrl")
        }
    }

    /**
     * update Player media source
     * @param playerSourceUrl The url to play
     * @param format The format of the url
     * @param subtitlesUrls List of all subtitles url accompanied with the name of the language
     * @param type The type of the url
     * @param canPrepareSource If true player will prepare the source, if not the source will be prepare on [play].
     * @param mediaHeaders http headers
     * @param seekOffsetFromLiveMs The offset in ms to seek relative to live
     */
    fun updateSource(
        playerSourceUrl: PlayerSourceUrl, format: Format?, subtitlesUrls: Map<String, String>? = null,
        type: PlaybackStreamType = PlaybackStreamType.DASH, canPrepareSource: Boolean,
        mediaHeaders: Map<String, String>? = null, adsPayload: String? = null, seekToPosition: Long? = null,
        seekOffsetFromLiveMs: Long? = null
    ) {
        super.updateSource(playerSourceUrl, canPrepareSource, seekOffsetFromLiveMs)
        var streamUrl: String? = null
        var licenseUrl: String? = null
        var rashStreamTimeoutMs: Long? = null
        // URL, licence URL and, for rash only, the stream timeout come from the source type; other
        // types leave the URL null and end here.
        when (playerSourceUrl) {
            is OttStreamPlayerSourceUrl -> {
                streamUrl = playerSourceUrl.streamUrl
                licenseUrl = playerSourceUrl.drmLicenseUrl
            }
            is RashStreamPlayerSourceUrl -> {
                streamUrl = playerSourceUrl.streamUrl
                rashStreamTimeoutMs = playerSourceUrl.streamTimeoutMs
                licenseUrl = playerSourceUrl.drmLicenseUrl
            }
        }

        if (streamUrl == null) {
            this.mediaSource = null
            logError("updateSource: unable to play $playerSourceUrl")
            return
        }

        logInfo("updateSource: streamUrl = $streamUrl, drmLicenseUrl = $licenseUrl, format = $format, type = $type")

        // Language preferences are applied before the new source is built so the first track
        // selection uses them.
        playerLanguagesHelper?.setTracksPreferredLanguages(
            preferredAudioLanguageIsoCode,
            selectedAudioLanguageIsoCode,
            preferredSubtitleLanguageIsoCode,
            selectedSubtitleLanguageIsoCode
        )

        // Type and format are updated even when the URL is unchanged.
        this.streamType = type
        this.mediaFormat = format

        // Same URL: an already READY player just sends ready again; otherwise the current source
        // keeps loading untouched.
        if (streamUrl == currentUrl) {
            if (player?.playbackState == Player.STATE_READY) {
                callBackReady()
                return
            }
        } else {
            // Stops the old stream before its source is replaced.
            this.player?.stop()

            contentFirstFrameRendered = false

            videoFormatsHistory.clear()

            // The retry handler is reset using the old source's URI, read before the new source is
            // assigned.
            exoPlayerRetryHandler.reset(this.mediaSource?.mediaItem?.localConfiguration?.uri)
            // Without a player or a view context nothing is built and mediaSource and currentUrl
            // keep their old values.
            notNullPair(player, playerView?.context)?.let { (player, context) ->
                val newMediaSource = buildMediaSource(
                    streamUrl = streamUrl,
                    drmLicenseUrl = licenseUrl,
                    mediaHeaders = mediaHeaders,
                    subtitlesUrls = subtitlesUrls,
                    adsPayload = adsPayload,
                    adsLoader = initAdsLoader(player, context),
                    rashStreamTimeoutMs = rashStreamTimeoutMs,
                    seekOffsetFromLiveMs = seekOffsetFromLiveMs
                )
                // Cancels every pending coroutine in this scope, such as a scheduled retry, a
                // delayed stop and release, or a pending fallback, so none of them act on the new
                // stream.
                job.cancelChildren(CancellationException("Play ask to keep player playing"))
                player.apply {
                    setMediaSource(newMediaSource)

                    // The seek is queued before prepare so loading starts at that position.
                    if (seekToPosition != null) {
                        seekTo(seekToPosition)
                    }

                    // Without permission to prepare here, play does it later if
                    // needToPrepareSource is still true.
                    if (canPrepareSource) {
                        prepare()
                        needToPrepareSource = false
                    }
                }
                this.mediaSource = newMediaSource
                currentUrl = streamUrl
                // Sends ready at once if the player already reports READY after the source swap.
                if (player.playbackState == Player.STATE_READY) {
                    logInfo("updateSource: stream already ready for url $streamUrl")
                    callBackReady()
                }
            }
        }
    }

    /**
     * add subtitles to an url
     * @param mediaItemBuilder [MediaItem.Builder] the builder
     * @param subtitlesUrls the subtitle url and it language
     */
    private fun addSubtitles(mediaItemBuilder: MediaItem.Builder, subtitlesUrls: Map<String, String>) {
        // Each map entry becomes one subtitle track whose id is the map key. URLs ending in .vtt
        // or .ttml get WebVTT or TTML; others are dropped with a warning. For example, "fr" mapped
        // to a .vtt URL gives a VTT track with id "fr".
        val subtitlesConfiguration = mutableListOf<MediaItem.SubtitleConfiguration>()
        subtitlesUrls.forEach { (language, url) ->
            val subtitleMimeType = when {
                url.endsWith(".vtt") -> MimeTypes.TEXT_VTT
                url.endsWith(".ttml") -> MimeTypes.APPLICATION_TTML
                else -> {
                    logWarning("Expecting .vtt or .ttml subtitle extension but have : $url")
                    null
                }
            }

            val subtitle = subtitleMimeType?.let {
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(url)).apply {
                    setMimeType(it)
                    setId(language)
                }.build()
            }

            subtitle?.let {
                subtitlesConfiguration.add(it)
            }
        }
        // Replaces the item's subtitle list; an empty map leaves it with none.
        mediaItemBuilder.setSubtitleConfigurations(subtitlesConfiguration)
    }

    private fun buildDrmSessionManager(streamUrl: String, drmLicenseUrl: String?): DrmSessionManager? {
        // Key statuses from the previous stream are dropped before the new session is set up.
        exoPlayerTracksDrmInfoProvider.clear()

        // A missing licence URL is passed as an empty string.
        val drmCallback = customMediaDrmCallback ?: OqeeMediaDrmCallBack(streamUrl, drmLicenseUrl.orEmpty(), Token5Provider(this), TokenPromoAccessor(this)::get)
        mediaDrmCallback = drmCallback

        // The scheme comes from the callback's drm name; a name Util.getDrmUuid cannot map returns
        // null, and the source factory is then left without a new provider.
        val drmSchemeUuid = Util.getDrmUuid(drmCallback.drm ?: "") ?: return null

        // Support is checked once per scheme and cached; an unsupported scheme gives no session
        // manager.
        if (!cryptoSchemeSupported.getOrPut(drmSchemeUuid) { FrameworkMediaDrm.isCryptoSchemeSupported(drmSchemeUuid) }) {
            logError("Crypto scheme '$drmSchemeUuid' is not supported")
            return null
        }
        val mediaDrm = try {
            frameworkMediaDrmNewInstance.getOrPut(drmSchemeUuid) {
                FrameworkMediaDrm.newInstance(drmSchemeUuid)
            }
        } catch (exception: Exception) {
            logError("Unable to create ExoMediaDrm instance for crypto scheme '$drmSchemeUuid'", exception)
            return null
        }
        // The listeners are set again each time because the media DRM instance is shared per
        // scheme.
        mediaDrm.setOnKeyStatusChangeListener(exoPlayerTracksDrmInfoProvider)
        mediaDrm.setOnEventListener(onDrmEventListener)
        mediaDrm.setOnExpirationUpdateListener(onDrmKeyExpirationUpdateListener)

        // Widevine and PlayReady use cached helpers and other schemes get a new DrmHelper; the
        // chosen helper is opened on every build.
        drmHelper = when (drmSchemeUuid) {
            C.WIDEVINE_UUID -> {
                isWidevineL3Enforced = SharedPrefService.readEnforceWidevineL3()
                if (isWidevineL3Enforced) {
                    try {
                        // Forces Widevine L3 when the preference asks for it; a failure is only
                        // logged and playback goes on at the default level.
                        mediaDrm.setPropertyString("securityLevel", "L3")
                    } catch (e: Exception) {
                        Log.e(LOG_TAG, "buildDrmSessionManager", e)
                    }
                }
                widevineDrmHelper ?: WidevineDrmHelper().also { widevineDrmHelper = it }
            }
            C.PLAYREADY_UUID -> {
                playReadyDrmHelper ?: PlayReadyDrmHelper().also { playReadyDrmHelper = it }
            }
            else -> {
                DrmHelper(drmSchemeUuid)
            }
        }.apply {
            open()
        }

        // Multi-session allows several key sessions; clear samples play before keys arrive.
        return OqeeDrmSessionManager(
            DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(drmSchemeUuid, ExoMediaDrm.AppManagedProvider(mediaDrm))
                .setMultiSession(true)
                .setPlayClearSamplesWithoutKeys(true)
                .setLoadErrorHandlingPolicy(object : DefaultLoadErrorHandlingPolicy() {})
                .build(drmCallback)
        )
    }

    private fun buildMediaSource(
        streamUrl: String,
        drmLicenseUrl: String?,
        mediaHeaders: Map<String, String>?,
        subtitlesUrls: Map<String, String>?,
        adsPayload: String?,
        adsLoader: ImaAdsLoader,
        rashStreamTimeoutMs: Long?,
        seekOffsetFromLiveMs: Long?
    ): MediaSource {
        // set the http headers of the stream requests
        httpDataSourceFactory.setDefaultRequestProperties(mediaHeaders ?: emptyMap())
        val mediaItem = MediaItem.Builder().apply {
            setUri(streamUrl)

            // setup anything related to live
            if (seekOffsetFromLiveMs != null && seekOffsetFromLiveMs > SEEK_OFFSET_FROM_LIVE_SECURITY_DURATION_MS) {
                val safeSeekOffsetFromLive = seekOffsetFromLiveMs - SEEK_OFFSET_FROM_LIVE_SECURITY_DURATION_MS
                val liveConfiguration = MediaItem.LiveConfiguration.Builder().apply {
                    this.setTargetOffsetMs(safeSeekOffsetFromLive)
                }.build()
                this.setLiveConfiguration(liveConfiguration)
            }
        }
        val mediaSource: MediaSource = if (streamType == PlaybackStreamType.DASH) {
            // rtsp and relay streams are not MPD manifests
            if (!streamUrl.startsWith("rtsp://") && !streamUrl.startsWith("https://media-relay.example")) mediaItem.setMimeType(MimeTypes.APPLICATION_MPD)
            // A DRM session manager is built only when a licence URL is given.
            drmLicenseUrl?.let { _ ->
                buildDrmSessionManager(streamUrl, drmLicenseUrl)?.let { drmSessionManager ->
                    defaultMediaSourceFactory.setDrmSessionManagerProvider { drmSessionManager }
                }
            }

            // The value comes from the rash timeout, or 2 200 when the source has none.
            defaultDataSourceFactory.d = rashStreamTimeoutMs ?: 2_200L
            // add subtitles to the media items
            subtitlesUrls?.let { urls ->
                addSubtitles(mediaItem, urls)
            }

            defaultMediaSourceFactory.createMediaSource(mediaItem.build())
        } else {
            // Non-DASH types other than HTTP raise an error, but a progressive source is still
            // built and returned.
            if (streamType != PlaybackStreamType.HTTP) {
                onError(ExoPlayerExceptionHandler.ERROR_UNEXPECTED_STREAM_TYPE("unexpected stream type: $streamType"))
            }
            ProgressiveMediaSource.Factory(httpDataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(mediaItem.build())
        }

        // wrap the content in an ads media source when an ads payload is given
        if (adsPayload != null) {
            // The ad payload is XML passed inline as a data URI, so no ad tag request goes over
            // the network.
            val adTagUri = Util.getDataUriForString("text/xml", adsPayload)
            val requestMetadata = mediaItem.build()
            val localConfiguration = requestMetadata.localConfiguration
            // Media3 shares ad loading and playback state between items with the same ads id, here
            // media id, content URI and ad tag URI.
            val adsId = listOf(
                requestMetadata.mediaId,
                localConfiguration?.uri,
                localConfiguration?.adsConfiguration?.adTagUri ?: adTagUri
            )
            return AdsMediaSource(
                mediaSource,
                DataSpec(adTagUri),
                adsId,
                defaultMediaSourceFactory,
                adsLoader,
                AdViewProvider { adViewProvider() }
            )
        }
        return mediaSource
    }

    /**
     * call when player is ready
     */
    private fun callBackReady() {
        Log.i(LOG_TAG, "callBackReady")
        // Both listeners get firstFrameRendered false; the pending seek in seekCallbackReady runs
        // from here.
        callback?.onReady(false)
        seekCallbackReady?.onReady(false)
    }

    private fun createMediaEvent(mediaEvent: PlayerInterface.MediaEvent): PlayerMessage? {
        val player = this.player ?: return null
        // The message fires when playback reaches the event position and is kept after delivery,
        // so it fires again whenever playback passes that position again.
        return player.createMessage { _, _ -> mediaEvent.action() }
            .setPosition(mediaEvent.positionMs)
            .setDeleteAfterDelivery(false)
            .send()
    }

    private fun handleAdsPlayerError(): Boolean {
        // An error during an ad re-prepares and resumes the player; true tells onPlayerError to
        // skip content retry handling.
        player?.takeIf { it.isPlayingAd }?.apply {
            playWhenReady = true
            prepare()
            return true
        }
        return false
    }

    /**
     * This method must be called on the main thread.
     */
    private fun initAdsLoader(exoPlayer: ExoPlayer?, context: Context): ImaAdsLoader {
        // Reuses the existing loader and only rebinds it to the given player.
        val loader = adsLoader ?: ImaAdsLoader.Builder(context)
            .setFocusSkipButtonWhenAvailable(false)
            .setAdErrorListener(adErrorListener)
            .setAdEventListener(adEventListener)
            .build()
        loader.setPlayer(exoPlayer)
        adsLoader = loader
        return loader
    }

    private fun initOrUpdateScte35() {
        val currentScte35MetadataHandler = scte35MetadataHandler
        // An existing handler is kept and only its ads view moves from its old parent into the
        // current player view.
        if (currentScte35MetadataHandler != null) {
            logInfo("scte35MetadataHandler is already init just update the views")
            (playerView as? ViewGroup)?.let { localContainer ->
                val adsView = currentScte35MetadataHandler.adsView
                currentScte35MetadataHandler.parentView.removeView(adsView)
                localContainer.addView(adsView)
                currentScte35MetadataHandler.parentView = localContainer
            }
        } else {
            notNullPair(player, playerView as? ViewGroup)?.let { (player, adsContainer) ->
                val scte35AdHandler = Scte35AdHandler(
                    adsContainer.context,
                    RetrofitClient.scte35OkHttpClient,
                    player,
                    adsContainer,
                    { extraData: String? -> debugViewHelper?.updateAndPostExtraData(extraData) },
                    Dispatchers.IO
                )
                // The SCTE-35 listener is attached only when all required purposes are consented
                // and a consent string exists; otherwise it is detached, though the handler is
                // still kept.
                val isAllConsented = ConsentService.hasConsented(Scte35AdHandler.DISABLED_AD_ACTIONS)
                val fullConsent = ConsentService.getConsentString()
                val additionalConsent = ConsentService.additionalConsent
                scte35AdHandler.scte35ServerCallHandler.apply {
                    this.isAllConsented = isAllConsented
                    this.fullConsent = fullConsent
                    this.additionalConsent = additionalConsent
                }
                if (isAllConsented && fullConsent != null) {
                    player.addListener(scte35AdHandler.listener)
                } else {
                    Log.i("Scte35MetadataHandler", "Expected purposes are not consented or user consent string is null")
                    player.removeListener(scte35AdHandler.listener)
                }
                scte35MetadataHandler = scte35AdHandler
            }
        }
    }

    internal fun onError(error: ExoPlayerExceptionHandler.Result.Error) {
        // Only errors flagged for reporting are logged, sent to the error report and tagged in
        // Crashlytics.
        if (error.reportError) {
            logError(error.toString())
            sendErrorReport(error.code, error.msg, error.throwable)
            FirebaseCrashlytics.getInstance().setCustomKey("exo_error_code", error.code.toString())
            Logger2.error(LOG_TAG, "[ERR] $LOG_TAG EXO ERROR #${error.code}: ${error.msg}", error.throwable)
        }
        // The UI always receives the error, on Main, whether or not it was reported.
        launch(Dispatchers.Main) {
            callback?.onError(PlayerError(PLAYER_TAG, true, error.code, StrResource(error.userTitle), error.userMsg, error.showDiagnosticButton))
        }
    }

    private fun onInsufficientOutputProtectionLevel(
        error: ExoPlayerExceptionHandler.Result.Error,
        reason: String,
        canFallbackToOtt: Boolean
    ) {
        launch(Dispatchers.Default) {
            val rashSource = currentSourceUrl as? RashStreamPlayerSourceUrl
            // Falls back to OTT only when allowed and the current source is rash; otherwise the
            // error is reported normally.
            if (canFallbackToOtt && rashSource != null) {
                fallbackOtt(rashSource.streamId, rashSource.streamUrl, reason)
            } else {
                onError(error)
            }
        }
    }

    private fun retry() {
        // Does nothing without a player or a cached source. Otherwise it reloads the cached source
        // at the position captured when the error happened and resumes playback.
        notNullPair(this.player, this.mediaSource)?.let { (player, mediaSource) ->
            logInfo("Retry $mediaSource")
            val position = retryLastContentPosition
            player.apply {
                setMediaSource(mediaSource, position)
                prepare()
                needToPrepareSource = false
                playWhenReady = true
            }
            // super.play() is called, not play(), so the source is not prepared a second time and
            // the play setup is not run again.
            super.play()
        }
    }

    /**
     * Target order: positionFromStart wins, then positionFromEnd, counted back from the content
     * duration, then relativePosition in ten-thousandths of the duration. For a duration of 3 600
     * 000 ms, an end offset of 60 000 gives 3 540 000, and a relative value of 2 500 gives 900
     * 000.
     */
    internal fun seekTo(positionFromStart: Long?, positionFromEnd: Long?, relativePosition: Int?, refreshTimerCallback: (() -> Unit)?) {
        player?.let { player ->
            val computedPositionFromStart =
                positionFromStart ?: (if (positionFromEnd != null) {
                    getContentDuration() - positionFromEnd
                } else if (relativePosition != null)
                //Convert to ms since duration is given in ms and position is given as a percentage
                    getContentDuration() * relativePosition / 10_000L
                else null)

            if (computedPositionFromStart != null) {
                logInfo("seekTo: ready to seek to ${computedPositionFromStart.formatTime(TimeFormatter.TIMING)}")
                // to have the correct starting position for seek steps calculation
                val correctPosition = getContentPosition()
                // One-shot listener: it logs the seek result on the first seek discontinuity, then
                // removes itself.
                val listener = object : AnalyticsListener {
                    override fun onPositionDiscontinuity(
                        eventTime: AnalyticsListener.EventTime,
                        oldPosition: Player.PositionInfo,
                        newPosition: Player.PositionInfo,
                        reason: Int
                    ) {
                        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                            logInfo("seekTo: moved from $correctPosition to ${newPosition.positionMs}")
                            player.removeAnalyticsListener(this)
                        }
                    }
                }
                player.addAnalyticsListener(listener)
                player.seekTo(computedPositionFromStart)
            } else {
                logWarning("seekTo: seek position cannot be computed because both positionFromEnd and relativePosition are null")
            }
        }

        // Runs even with no player or no computable target, and the pending seek is always
        // cleared.
        refreshTimerCallback?.invoke()
        seekCallbackReady = null
    }

    private fun sendErrorReport(errorCode: Int, errorMsg: String?, error: Throwable?) {
        val currentSourceUrl = currentSourceUrl
        val isOtt = currentSourceUrl is OttStreamPlayerSourceUrl
        val streamUrl = (currentSourceUrl as? OttStreamPlayerSourceUrl)?.streamUrl ?: (currentSourceUrl as? RashStreamPlayerSourceUrl)?.streamUrl
        // Any URL that is not RTSP, a missing one included, counts as OTT. The format adds a
        // suffix: an RTSP live stream is labelled "exo-rash-live" and an unknown format gives
        // "-other".
        val stream = if (streamUrl != null && streamUrl.startsWith("rtsp://")) "exo-rash" else "exo-ott"
        val tech = when (mediaFormat) {
            Format.LIVE -> "$stream-live"
            Format.REPLAY -> "$stream-replay"
            Format.VOD -> "$stream-vod"
            Format.RECORDING -> "$stream-recording"
            else -> "$stream-other"
        }
        val streamId = if (isOtt) {
            (currentSourceUrl as? OttStreamPlayerSourceUrl)?.streamId
        } else {
            (currentSourceUrl as? RashStreamPlayerSourceUrl)?.streamId
        }

        // A missing stream id or message is sent as an empty string.
        reportError(tech, streamId ?: "", errorCode, errorMsg ?: "", error)
    }

    internal fun fallbackOtt(streamId: String?, rashStreamUrl: String?, fallbackReason: String) {
        // Only the latest fallback request runs; the callback is called off the main thread on
        // Default.
        waitFallbackOttJob?.cancel(CancellationException("Fallback OTT now"))
        waitFallbackOttJob = launch(Dispatchers.Default) {
            callback?.fallbackToOtt(streamId, fallbackReason)
        }
    }

    fun backToLive() {
        player?.let { player ->
            player.seekTo(getContentDuration())
            player.playWhenReady = true
        }
    }

    fun canFallbackToOtt(): Boolean {
        // True only for a rash source that declares an OTT variant.
        return (currentSourceUrl as? RashStreamPlayerSourceUrl)?.hasOttVariant == true
    }

    override fun canUsePlayerView(view: View): Boolean {
        return view is PlayerView
    }

    fun clearAds() {
        // After this, the next initAdsLoader builds a new loader.
        adsLoader?.release()
        adsLoader = null
    }

    override fun createVideoView(context: Context, allowScreenCapture: Boolean): View {
        super.createVideoView(context, allowScreenCapture)
        // Each created view gets a fresh id and is set up by usePlayerView with the screen capture
        // choice.
        val view = PlayerView(context)
        view.id = View.generateViewId()
        usePlayerView(view, allowScreenCapture)
        return view
    }

    override fun getAudienceStreamQuality(): String? {
        val currentSourceUrl = currentSourceUrl
        val streamUrl = (currentSourceUrl as? OttStreamPlayerSourceUrl)?.streamUrl ?: (currentSourceUrl as? RashStreamPlayerSourceUrl)?.streamUrl
        // RTSP URLs report their "flavour" query parameter, which is null when absent; every other
        // URL reports "auto".
        return when {
            streamUrl == null -> null
            streamUrl.startsWith("rtsp://") -> Uri.parse(streamUrl)?.getQueryParameter("flavour")
            else -> "auto"
        }
    }

    override fun getAudienceStreamType(): String? {
        val currentSourceUrl = currentSourceUrl
        val streamUrl = (currentSourceUrl as? OttStreamPlayerSourceUrl)?.streamUrl ?: (currentSourceUrl as? RashStreamPlayerSourceUrl)?.streamUrl
        return when {
            streamUrl == null -> null
            streamUrl.startsWith("rtsp://") -> "iptv"
            streamUrl.endsWith(".mpd") -> "dash"
            else -> "dash"
        }
    }

    override fun getAudios(): Pair<List<Track.Audio>, Int> {
        super.getAudios()
        // Without a languages helper there are no tracks and index 0.
        return playerLanguagesHelper?.getAudios() ?: Pair(emptyList(), 0)
    }

    fun getContentDuration(): Long {
        player?.let { player ->
            val duration = player.contentDuration
            if (duration > 0) return duration
        }
        return 0L
    }

    fun getContentPosition(): Long {
        // Position is 0 while the duration is unknown or when the player reports a non-positive
        // position.
        if (getContentDuration() == 0L) return 0L
        player?.let { player ->
            val position = player.currentPosition
            if (position > 0) return position
        }
        return 0L
    }

    override fun getCurrentStreamInfos(): Pair<Long, Long> {
        // An idle or missing player and an unknown duration all give (0, 0). Negative positions
        // become 0. Example: live, duration 4 000, position 3 000 gives (3 000, 9 500).
        player?.takeIf { it.playbackState != Player.STATE_IDLE }?.let { player ->
            val position = player.currentPosition.let { if (it < 0L) 0L else it }
            val duration = player.contentDuration.let { if (it <= 0L) return Pair(0L, 0L) else it }
            return Pair(position, if (duration < BUFFER_OFFSET && player.isCurrentMediaItemLive) BUFFER_OFFSET else duration)
        }
        return Pair(0L, 0L)
    }

    /**
     * @return player name
     */
    override val PLAYER_TAG: String
        get() {
            val currentSourceUrl = currentSourceUrl
            val currentSourceStreamUrl = (currentSourceUrl as? OttStreamPlayerSourceUrl)?.streamUrl ?: (currentSourceUrl as? RashStreamPlayerSourceUrl)?.streamUrl

            // "Rash2" for RTSP, "Dash" for .mpd, and "Player" for anything else, including no
            // source.
            currentSourceStreamUrl?.apply {
                if (startsWith("rtsp://")) return "Rash2"
                if (endsWith(".mpd")) return "Dash"
            }
            return "Player"
        }

    override fun getStatsStreamType(): String? {
        val currentSourceUrl = currentSourceUrl
        val streamUrl = (currentSourceUrl as? OttStreamPlayerSourceUrl)?.streamUrl ?: (currentSourceUrl as? RashStreamPlayerSourceUrl)?.streamUrl
        return when {
            streamUrl == null -> null
            streamUrl.startsWith("rtsp://") -> "rash"
            streamUrl.endsWith(".mpd") -> "dash"
            else -> "dash"
        }
    }

    override fun getSubtitles(): Pair<List<Track.Subtitles>, Int> {
        super.getSubtitles()
        // Without a languages helper there are no subtitles and index -1, meaning none selected.
        return playerLanguagesHelper?.getSubtitles() ?: Pair(emptyList(), -1)
    }

    /**
     * Sets the Evlevel server state manager
     */
    fun init(evlevelServerStateManager: EvlevelServerStateManager) {
        this.evlevelServerStateManager = evlevelServerStateManager
    }

    /**
     * init player if needed
     * @param context current context
     * @param force recreate the player even if one exists
     * @param qualityProvider provides the stream quality
     * @param tunneling enables tunneling
     * @param enableAdReplacement enables the SCTE-35 ad replacement
     */
    override fun initIfNeeded(
        context: Context,
        force: Boolean,
        qualityProvider: QualityProvider,
        tunneling: Boolean,
        enableAdReplacement: Boolean,
        enforcedOttFlavor: QualityLimit?
    ) {
        super.initIfNeeded(context, force, qualityProvider, tunneling, enableAdReplacement, enforcedOttFlavor)
        Log.d(LOG_TAG, "initIfNeeded: force = $force")

        // With an existing player and no force, only the quality settings and SCTE-35 views are
        // refreshed.
        if (!force && player != null) {
            Log.d(LOG_TAG, "No need to init")

            // update player settings (they can change between instances of the player)
            updatePlayerQuality(player!!, qualityProvider, context)
            if (enableAdReplacement) {
                initOrUpdateScte35()
            }
        } else {
            logInfo("Init player")

            // A new OkHttp client is derived for each player build; RTSP and HTTP loads both go
            // through the RTSP factory, which wraps it.
            val okHttpDataSourceFactory = OkHttpDataSource.Factory(okHttpClient(baseOkHttpClient) {})
            httpDataSourceFactory = okHttpDataSourceFactory
            val dataSourceFactory = FbxRtspDataSource.Factory(context, okHttpDataSourceFactory)
            // The transfer listener gets a main-looper handler and forwards RTSP events to
            // fbxRtspEventListener.
            dataSourceFactory.setTransferListener(FbxRtspTransferListener(Handler(Looper.getMainLooper()), fbxRtspEventListener))
            defaultDataSourceFactory = dataSourceFactory

            defaultMediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory).apply {
                // Ad insertion reads adsLoader and the view when needed, so later changes to
                // either are picked up.
                setLocalAdInsertionComponents({ adsLoader }, { adViewProvider() })
                // Load errors go through the retry handler, together with the subscription and OTT
                // fallback checks and the network state.
                setLoadErrorHandlingPolicy(
                    ExoPlayerLoadErrorHandlingPolicy(
                        exoPlayerRetryHandler, NeedSubscriptionCheck(this@IExoPlayer), CanFallbackToOttCheck(this@IExoPlayer), NetworkService, ::logInfo
                    )
                )
            }

            // Reached when a forced rebuild finds a live player: the old one is stopped and
            // released before being replaced.
            this.player?.let {
                logWarning("player not closed before init")
                this.player!!.stop()
                this.player!!.release()
            }

            // Reopens the helper left from an earlier stream, if any.
            this.drmHelper?.open()

            // Track selection reads the Widevine L3 flag and the DRM helper when it runs, not when
            // the factory is built, so it sees the current stream's values.
            val trackSelector = DefaultTrackSelector(
                context,
                DefaultTrackSelector.Parameters.Builder(context)
                    .setTunnelingEnabled(tunneling)
                    .build(),
                OqeeTrackSelection.Factory(
                    exoPlayerTracksDrmInfoProvider,
                    { isWidevineL3Enforced },
                    { drmHelper }
                )
            )

            ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setLoadControl(
                    DefaultLoadControl.Builder()
                        .setBufferDurationsMs(50_000, 50_000, 100, 700)
                        .build()
                )
                .setRenderersFactory(OqeeRenderersFactory(context, null))
                .build().let { player ->
                    updatePlayerQuality(player, qualityProvider, context)

                    // Starts without waiting for play, from the start of the first item.
                    player.playWhenReady = true
                    player.seekTo(0, 0L)
                    player.addListener(this)
                    player.addAnalyticsListener(eventsListener)
                    this.player = player
                    NetworkService.addListener(this)
                    // The debug overlay is created once and only when its preference is on.
                    if (SharedPrefService.readShowPlayerDebug() && debugViewHelper == null) {
                        debugViewHelper = ExoPlayerDebugHelper()
                    }
                    if (enableAdReplacement) {
                        initOrUpdateScte35()
                    }
                }
        }
    }

    override fun isPlayingAd(): Boolean {
        return player?.isPlayingAd ?: false
    }

    override fun isPlayingReplacementAd(): Boolean {
        return scte35MetadataHandler?.isPrepared ?: false
    }

    override fun keepPlayerOnViewChange() {
        // Replaces any earlier schedule. After 3 seconds the player is stopped and released on
        // Main unless play or a new source cancels it first.
        delayedStopAndReleaseJob?.cancel()
        delayedStopAndReleaseJob = launch(Dispatchers.Default) {
            delay(SECURITY_STOP_TIME)
            withContext(Dispatchers.Main) {
                stop()
                release()
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        this.callback?.onIsPlayingChanged(isPlaying)
    }

    override fun onNetworkChanged(networkType: NetworkService.NetworkType, isNativeIpv6: Boolean) {
        logInfo("onNetworkChanged: networkType = ${networkType.connectionType}, isNativeIpv6 = $isNativeIpv6")

        playerQualityHelper?.onNetworkChanged(networkType, isNativeIpv6)
        // New media requests use the new IPv6 state.
        mediaIpInterceptor.isIpv6 = isNativeIpv6
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Log.d(LOG_TAG, "onPlaybackStateChanged state:$playbackState")
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Repeated reports of the same state are ignored; the buffering flag is recomputed on each
        // real change.
        if (playbackState != this.currentPlaybackState) {
            updateBufferingState()
            when (playbackState) {
                Player.STATE_ENDED -> {
                    crashlytics.setCustomKey("exo_state", "ended")
                    logInfo("stream ended, callbacks onEnded()")
                    ended = true
                    callback?.onEnded()
                    // Ads are dropped at the end so the next source builds a new loader.
                    clearAds()
                }

                Player.STATE_BUFFERING -> {
                    crashlytics.setCustomKey("exo_state", "buffering")
                    logInfo("buffering at ${getContentPosition()} for duration ${getContentDuration()}")
                    // Example for VOD: duration 600 000 ms, position 598 500 ms leaves 1 500 ms,
                    // under 3 000, so onEnded is sent without waiting for ENDED.
                    if (mediaFormat != Format.LIVE && getContentDuration() > 0L && (getContentDuration() - getContentPosition()) < END_BUFFERING_MARGIN) {
                        Log.i(LOG_TAG, "buffering at end, callbacks onEnded()")
                        callback?.onEnded()
                    }
                }

                Player.STATE_READY -> {
                    crashlytics.setCustomKey("exo_state", "ready")
                    logInfo("stream ready")
                    // Reaching READY resets the retry handler's state for the current URI.
                    exoPlayerRetryHandler.reset(mediaSource?.mediaItem?.localConfiguration?.uri)
                    callBackReady()
                }

                Player.STATE_IDLE -> {
                    crashlytics.setCustomKey("exo_state", "idle")
                    Log.d(LOG_TAG, "onPlaybackStateChanged: IDLE: currentPlaybackState = $currentPlaybackState, pendingStop = $pendingStop, ended = $ended")
                    // Any transition to IDLE marks the player released in the base state.
                    state = PlayerInterface.State.RELEASE
                }
            }
        }
        currentPlaybackState = playbackState
    }

    /**
     * Handle the PlaybackException
     * @param error The error
     */
    override fun onPlayerError(error: PlaybackException) {
        logInfo("onPlayerError: stream = ${mediaSource?.mediaItem?.localConfiguration?.uri}, content position = ${player?.currentPosition}, playback exception = $error")
        // Errors after stop or release are ignored.
        if (state == PlayerInterface.State.STOP || state == PlayerInterface.State.RELEASE) {
            logInfo("onPlayerError: not handling error because state = $state")
        } else {
            if (!handleAdsPlayerError()) {
                // Position and state are captured here so retry can restart from this point.
                retryLastContentPosition = player?.currentPosition ?: 0L
                this.currentPlaybackState = player?.playbackState
                // Without a source URI the handler receives Uri.EMPTY.
                val streamUri = (mediaSource?.mediaItem?.localConfiguration?.uri) ?: Uri.EMPTY
                val keyIdNoRights = maybeNeedSubscription()
                this.exoPlayerRetryHandler.handle(
                    streamUri,
                    error,
                    keyIdNoRights,
                    videoFormatsHistory,
                    currentHdcpLevel,
                    (currentSourceUrl as? RashStreamPlayerSourceUrl)?.hasOttVariant ?: false,
                    drmHelper,
                    NetworkService
                )
            }
        }
    }

    override fun onRenderedFirstFrame() {
        // Logs the HDCP level, then stops the rash timeout fallback since the stream is playing.
        logInfo("current HDCP level: ${drmHelper?.getConnectedHdcpLevel()}")
        if (currentSourceUrl is RashStreamPlayerSourceUrl) {
            rashPlayTimeoutSecurityService.stopFallback()
        }
        setFirstFrameRendered(true)
        this.updateBufferingState()
        // When a seek is pending, its own ready path notifies instead.
        if (seekCallbackReady == null) callback?.onReady(true)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Ad break times are only computed for source updates of a non-empty timeline; every other
        // change publishes an empty list.
        if (!timeline.isEmpty && reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
            player?.let { player ->

                val window = Timeline.Window()

                timeline.getWindow(player.currentMediaItemIndex, window)

                val period: Timeline.Period = Timeline.Period()

                val adBreaks = buildList {
                    var i = window.firstPeriodIndex
                    while (i <= window.lastPeriodIndex) {
                        timeline.getPeriod(i, period, false)

                        (0 until period.adGroupCount).forEach { adGroupIndex ->
                            val adGroup = period.adPlaybackState.getAdGroup(adGroupIndex)

                            // an ad group with a known count is skipped when none of its ads is unavailable or available
                            val isInaccessibleAdGroup = (adGroup.count != C.LENGTH_UNSET &&
                                    (adGroup.count == 0 || (0 until adGroup.count).all { j ->
                                        adGroup.states[j] != AdPlaybackState.AD_STATE_UNAVAILABLE &&
                                                adGroup.states[j] != AdPlaybackState.AD_STATE_AVAILABLE
                                    }))

                            if (!isInaccessibleAdGroup) {
                                val adGroupTimeUs = period.getAdGroupTimeUs(adGroupIndex)

                                // Groups at 0 (pre-roll) and at Long.MIN_VALUE, Media3's
                                // end-of-source marker for post-rolls, are not listed.
                                if (adGroupTimeUs != 0L && adGroupTimeUs != Long.MIN_VALUE) {
                                    // Window-relative time in ms. Example: a group at 30 000 000
                                    // µs in a period starting -5 000 000 µs into the window gives
                                    // 25 000.
                                    add(Util.usToMs(adGroupTimeUs + period.positionInWindowUs))
                                }
                            }
                        }

                        i++
                    }
                }

                callback?.onAdBreaks(adBreaks)
            }
        } else {
            callback?.onAdBreaks(emptyList())
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        playerQualityHelper?.onTracksChanged()
        playerLanguagesHelper?.onTracksChanged(tracks)
    }

    override fun pause(silent: Boolean) {
        super.pause(silent)
        logInfo("pause")
        player?.playWhenReady = false
    }

    override fun play() {
        super.play()
        // The HDCP level is sampled at each play for later error handling.
        currentHdcpLevel = drmHelper?.getConnectedHdcpLevel() ?: HdcpLevel.UNKNOWN
        // Playing cancels any pending delayed stop and release.
        delayedStopAndReleaseJob?.cancel()
        delayedStopAndReleaseJob = null

        // Without a built source, play reports an error and returns.
        val mediaSource = this.mediaSource
            ?: return onError(ExoPlayerExceptionHandler.ERROR_NULL_MEDIA_SOURCE)

        val mediaSourceUrl = mediaSource.mediaItem.localConfiguration?.uri.toString()
        logInfo("play: media source url = $mediaSourceUrl, HDCP level: $currentHdcpLevel")
        (currentSourceUrl as? RashStreamPlayerSourceUrl)?.let { rashSource ->
            rashPlayTimeoutSecurityService.onStartPlaying(rashSource, this@IExoPlayer) { source: RashStreamPlayerSourceUrl ->
                fallbackOtt(source.streamId, source.streamUrl, "play_timeout")
            }
        }

        // Each play resets the Crashlytics keys so values from the previous stream do not remain.
        FirebaseCrashlytics.getInstance().setCustomKeys {
            key("player_version", "player_v1")
            key("player", PLAYER_TAG)
            key("stream_url", mediaSourceUrl)
            key("http_url", "")
            key("exception_renderer", "")
            key("exo_state", "")
            key("exo_audio", "")
            key("exo_subtitle", "")
            key("exo_error_code", "")
        }

        callback?.onDolby(false)
        pendingStop = false
        ended = false
        (playerView as? PlayerView)?.let { playerView ->
            this.player?.let { player -> // update player's source
                if (needToPrepareSource) {
                    player.apply {
                        setMediaSource(mediaSource)
                        prepare()
                    }
                    needToPrepareSource = false
                }

                // update the player view
                PlayerView.switchTargetView(player, currentPlayerView, playerView)
                player.playWhenReady = true
            }

            currentPlayerView = playerView

            debugViewHelper?.start(playerView, { drmHelper }, isWidevineL3Enforced)

            // doOnAttach runs now if the surface is already attached. Attaching adds the size
            // listener and sends the current size when it is not zero.
            playerView.videoSurfaceView?.doOnAttach { surfaceView ->
                surfaceView.addOnLayoutChangeListener(videoSurfaceLayoutChangeListener)
                if (surfaceView.width != 0 && surfaceView.height != 0) {
                    playerQualityHelper?.updateVideoSizeConstraint(surfaceView.width, surfaceView.height)
                }
            }

            playerView.videoSurfaceView?.doOnDetach { surfaceView ->
                surfaceView.removeOnLayoutChangeListener(videoSurfaceLayoutChangeListener)
            }

            // If the player is already READY, ready is sent again.
            playerView.player?.let {
                if (it.playbackState == Player.STATE_READY) callBackReady()
            }
        }
    }

    override fun release() {
        super.release()

        logInfo("release")

        // Listeners are removed before the player stops, so the IDLE change from stop does not go
        // through onPlaybackStateChanged.
        NetworkService.removeListener(this)
        this.player?.removeListener(this)
        this.player?.removeAnalyticsListener(eventsListener)

        videoFormatsHistory.clear()

        this.player?.setPlayWhenReady(false)
        this.currentPlayerView?.player = null
        this.currentPlayerView = null
        this.player?.stop()
        this.player?.release()
        // Read from the player after its release and before the reference is dropped.
        this.currentPlaybackState = this.player?.playbackState
        this.player = null
        this.playerLanguagesHelper = null
        this.drmHelper?.close()
        this.drmHelper = null
        // After this the next session must set callbacks, DRM callback and flags again; the next
        // play prepares.
        this.callback = null
        this.seekCallbackReady = null
        this.customMediaDrmCallback = null
        this.mediaDrmCallback = null
        this.pendingStop = false
        this.forceChannelId = null
        this.currentUrl = null
        this.needToPrepareSource = true
        this.isCanalPlusGroup = false
        scte35MetadataHandler?.release()
        scte35MetadataHandler = null
    }

    override fun resume() {
        super.resume()

        logInfo("resume")
        this.player?.apply {
            // A negative position is reset to the start before resuming.
            if (currentPosition < 0) {
                seekTo(0L)
            }
            playWhenReady = true
        }
        this.player?.playWhenReady = true
    }

    /**
     * Seeks now if the player is ready, otherwise once it becomes ready.
     */
    override fun seekToWhenReady(positionFromStart: Long?, positionFromEnd: Long?, relativePosition: Int?, refreshTimerCallback: (() -> Unit)?) {
        logInfo("seekToWhenReady: add callback")

        // Only one seek can wait; a newer call replaces the previous one.
        if (player?.playbackState == Player.STATE_READY) {
            seekTo(positionFromStart, positionFromEnd, relativePosition, refreshTimerCallback)
        } else {
            this.seekCallbackReady = object : PlayerEventListener() {
                override fun onReady(firstFrameRendered: Boolean) {
                    seekTo(positionFromStart, positionFromEnd, relativePosition, refreshTimerCallback)
                }

                // errors reach the player's own callback
                override fun onError(error: PlayerError?, apiException: ApiException?) {}
            }
        }
    }

    override fun setAudio(
        view: View?,
        preferredAudioLanguageIsoCode: String,
        selectedAudioLanguageIsoCode: String,
        trackId: String?
    ) {
        super.setAudio(view, preferredAudioLanguageIsoCode, selectedAudioLanguageIsoCode, trackId)
        // Preferences and selection are stored as Crashlytics keys for crash context.
        FirebaseCrashlytics.getInstance().setCustomKeys {
            key("exo_audio_preferred", preferredAudioLanguageIsoCode)
            key("exo_audio_selected", selectedAudioLanguageIsoCode)
        }
        playerLanguagesHelper?.setAudio(preferredAudioLanguageIsoCode, selectedAudioLanguageIsoCode, trackId)
    }

    fun setMediaEvents(mediaEvents: List<PlayerInterface.MediaEvent>) {
        // One player message per event; the returned messages are not kept.
        for (event in mediaEvents) {
            createMediaEvent(event)
        }
    }

    /**
     * set the repeat mode
     * Default is: Player.REPEAT_MODE_OFF
     * @param [mode] Player.REPEAT_MODE_OFF, Player.REPEAT_MODE_ONE, Player.REPEAT_MODE_ALL
     */
    fun setRepeatMode(mode: Int) {
        this.player?.repeatMode = mode
    }

    override fun setSubtitle(
        view: View?,
        preferredSubtitleLanguageIsoCode: String,
        selectedSubtitleLanguageIsoCode: String,
        trackId: String?
    ) {
        super.setSubtitle(view, preferredSubtitleLanguageIsoCode, selectedSubtitleLanguageIsoCode, trackId)
        // Preferences and selection are stored as Crashlytics keys for crash context.
        FirebaseCrashlytics.getInstance().setCustomKeys {
            key("exo_subtitle_preferred", preferredSubtitleLanguageIsoCode)
            key("exo_subtitle_selected", selectedSubtitleLanguageIsoCode)
        }

        playerLanguagesHelper?.setSubtitles(preferredSubtitleLanguageIsoCode, selectedSubtitleLanguageIsoCode, trackId)
    }

    override fun setVolume(value: Int) {
        super.setVolume(value)
        // Applies the value to the player's device volume.
        player?.setDeviceVolume(value)
    }

    override fun showController() {
        super.showController()
        currentPlayerView?.showController()
    }

    override fun stop() {
        // Does nothing when the player is already stopped or released.
        if (state == PlayerInterface.State.STOP || state == PlayerInterface.State.RELEASE) return
        super.stop()
        logInfo("stop")
        rashPlayTimeoutSecurityService.stopFallback()
        contentFirstFrameRendered = false
        pendingStop = true
        // The player instance is kept. Clearing the URL and requiring a new prepare makes the next
        // updateSource rebuild and the next play prepare again.
        needToPrepareSource = true
        this.player?.setPlayWhenReady(false)
        this.player?.stop()
        this.currentPlaybackState = this.player?.playbackState
        this.currentPlayerView = null
        this.debugViewHelper?.stop()
        this.currentUrl = null
        this.mediaDrmCallback?.onCleared()
        this.isCanalPlusGroup = false
        this.fbxRtspLanRtpDiscontinuityCounter = 0
        this.fbxRtspLanRtpDiscontinuityFirstTimeMs = 0L
        this.waitFallbackOttJob?.cancel()
        this.waitFallbackOttJob = null
        this.retryJob?.cancel()
        this.retryJob = null
        scte35MetadataHandler?.release()
        scte35MetadataHandler = null
    }

    override fun usePlayerView(playerView: View, allowScreenCapture: Boolean) {
        super.usePlayerView(playerView, allowScreenCapture)
        (playerView as? PlayerView)?.let { localPlayerView ->
            (localPlayerView.videoSurfaceView as? SurfaceView)?.apply {
                // A secure surface cannot be captured in screenshots or recordings unless capture
                // is allowed.
                setSecure(!allowScreenCapture)
                this.holder.setFixedSize(16, 9)
            }
            // Subtitles are drawn as white text with transparent backgrounds and a black drop
            // shadow.
            localPlayerView.subtitleView?.setStyle(
                CaptionStyleCompat(
                    Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT,
                    CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, Color.BLACK, null
                )
            )
            // The built-in controller is disabled.
            localPlayerView.useController = false
        }
    }

    /**
     * @return [Boolean] true if the error may come from a missing subscription
     */
    internal fun maybeNeedSubscription(): Boolean {
        // True only for live content with a promo token or with the group flag set by callers.
        return mediaFormat == Format.LIVE && (tokenPromo != null || isCanalPlusGroup)
    }

    /**
     * update the player and the quality setting
     * @param player the player to configure
     * @param qualityProvider provides the stream quality
     * @param context current context in used
     */
    private fun updatePlayerQuality(
        player: ExoPlayer,
        qualityProvider: QualityProvider,
        context: Context
    ) {
        // If the current network has no stream quality, the function returns with a warning and
        // the existing helpers stay in place.
        val streamQuality = qualityProvider.getStreamQuality(NetworkService.currentNetworkType)
            ?: return logWarning("updatePlayerQuality: no stream quality for ${NetworkService.currentNetworkType}")
        val exoPlayerTrackSelectionParametersManager = ExoPlayerTrackSelectionParametersManager(
            streamQuality, context, player,
            exoPlayerTracksDrmInfoProvider,
            { drmHelper },
            ::logInfo,
            ::logError
        )
        // The languages helper is copied onto the new parameters manager so language choices
        // survive; the quality helper is rebuilt.
        playerLanguagesHelper = playerLanguagesHelper?.copy(exoPlayerTrackSelectionParametersManager)
            ?: PlayerLanguagesHelper(exoPlayerTrackSelectionParametersManager)
        playerQualityHelper = PlayerQualityHelper(
            exoPlayerTrackSelectionParametersManager,
            qualityProvider,
            allowResolutionDownsizing,
            this@IExoPlayer
        )
    }

    private fun setFirstFrameRendered(firstFrameRendered: Boolean) {
        this.firstFrameRendered = firstFrameRendered
        updateBufferingState()
    }

    private fun updateBufferingState() {
        // Buffering means state BUFFERING, or READY before the first frame has been drawn.
        val buffering = if (player?.playbackState == Player.STATE_BUFFERING) true
        else if (!firstFrameRendered && player?.playbackState == Player.STATE_READY) true
        else false

        isBuffering = buffering
    }
}
