/*
 * Wraps one process-wide ExoPlayer instance behind PlayerInterface. initIfNeeded builds the
 * player, track selector, data source factories and quality/language helpers. updateSource turns a
 * stream URL, with an optional DRM licence, subtitles, header and ad payload, into a prepared
 * media source, and play then binds that source to a player view. The object is also the player's
 * listener: state changes drive ready and ended callbacks and a bounded retry loop, while
 * onPlayerError maps each failure to a numeric code, a user-facing title and a report. DRM
 * key-status events fill the key list in trackSelectionLimiter, which haveVideoTrackPlayable
 * checks before retrying. updateSource does nothing until initIfNeeded has created the player;
 * stop clears per-stream state and release tears everything down.
 */
package net.soldenia.core.services.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaDrm
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.SurfaceView
import android.view.View
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import callbacks.PlayerCallback
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.decoder.DecoderException
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.MediaDrmCallbackException
import com.google.android.exoplayer2.drm.g_2
import com.google.android.exoplayer2.drm.h_2
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.n
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.s_2
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.d_2
import com.google.android.exoplayer2.source.i_2
import com.google.android.exoplayer2.ui.e_2
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidContentTypeException
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException
import com.google.android.exoplayer2.w
import com.google.android.exoplayer2.x_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import debugging.ExoPlayerDebugHelper
import extensions.logAndReport
import extensions.parseKeyIds
import extensions.safeLet
import helpers.LimitedTrackSelection
import helpers.PlayerLanguagesHelper
import helpers.PlayerQualityHelper
import httpclient.withConfig
import interceptors.MediaIpInterceptor
import java.io.IOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.store.R
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.RashStreamPlayerSourceUrl
import net.soldenia.core.model.TrackData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.HttpError
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PlaybackStreamType
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import utils.HEX_CHARS
import utils.getLanguageDisplayName

/**
 * Every field below is shared state of a singleton, so each caller sees the same player, view and
 * retry counters. Coroutines launched from it run under the job field and on Dispatchers.Default
 * unless another dispatcher is given.
 */
@SuppressLint("StaticFieldLeak")
object IExoPlayer : PlayerInterface(), x_2.c_2, CoroutineScope {

    override val LOG_TAG: String = "IExoPlayer"

    /**
     * Used as the cause passed to onError for failures the player itself does not raise, such as a
     * missing media source or an unexpected stream type.
     */
    class ExoPlayerException(msg: String) : Exception(msg)

    /**
     * Ad errors are only logged; no player callback is invoked, so content playback goes on
     * without the user being told.
     */
    private val adErrorListener =
        AdErrorEvent.AdErrorListener { adErrorEvent: AdErrorEvent ->
            logError("on adErrorEvent -> ${adErrorEvent.error}")
            Log.e(LOG_TAG, "adEvent error -> ${adErrorEvent.error}")
        }

    private val adEventListener = object : AdEvent.AdEventListener {
        // consecutive AD_PROGRESS events are only handled once
        private var wasProgress = false

        // Runs of AD_PROGRESS events collapse to one: the first passes through, and the following
        // ones return early until any other event type resets wasProgress.
        override fun onAdEvent(adEvent: AdEvent) {
            val isProgress = adEvent.type == AdEvent.AdEventType.AD_PROGRESS
            if (isProgress && wasProgress) {
                return
            }
            when (adEvent.type) {
                AdEvent.AdEventType.LOG -> Log.i(LOG_TAG, "AdEvent LOG -> ${adEvent.adData}")
                // STARTED and COMPLETED are the only ad events forwarded to the callback; LOG is
                // logged and every other type is ignored.
                AdEvent.AdEventType.STARTED -> callback?.onAdBreakStarted()
                AdEvent.AdEventType.COMPLETED -> callback?.onAdBreakCompleted()
                else -> {
                }
            }
            // Recorded after handling, so the next event compares against this one.
            wasProgress = isProgress
        }
    }

    /**
     * Copied into remainingRetryCount by play; the IDLE branch of onPlaybackStateChanged spends
     * one unit per automatic retry.
     */
    private const val MAX_RETRY = 3
    /**
     * Delay waited in a background coroutine before each automatic retry.
     */
    private const val RETRY_DELAY = 2000L
    /**
     * In the buffering branch, a non-live stream that buffers within this distance of its duration
     * is reported as ended. Example: duration 600000 and position 598500 leave 1500, which is
     * below 3000.
     */
    private const val END_BUFFERING_MARGIN = 3000
    private const val SECURITY_STOP_TIME = 3000L
    /**
     * Lower bound for the duration reported by currentStreamInfos when j0() is true.
     */
    private const val BUFFER_OFFSET = 9500L

    /**
     * Used by the DRM channel-id lambda only when the format is neither REPLAY nor VOD, and then
     * it takes priority over the current media item's id.
     */
    private var forceChannelId: Int? = null

    /**
     * Last state passed to onPlaybackStateChanged; repeats of the same state are ignored and a
     * previous state of 2 suppresses the IDLE retry.
     */
    private var currentPlaybackState: Int? = null
    /**
     * Set by stop and cleared by play and release; while true, an IDLE state is treated as the
     * expected result of stopping rather than as a failure.
     */
    private var pendingStop = false

    /** Header field with NPVR token. */
    const val NPVR_TOKEN_HEADER_KEY = "X-Fbx-Npvr-Token"

    /**
     * Rebuilt on every initIfNeeded run; it wraps httpDataSourceFactory.
     */
    private var defaultDataSourceFactory: l5.n.a_2? = null
    /**
     * Shared by DASH and progressive sources; buildMediaSource rewrites its request properties for
     * each new source, so the header applies to every later request.
     */
    private lateinit var httpDataSourceFactory: w3.b_2.a_2

    // Ads
    private var adsLoader: v3.b_2? = null

    // Player
    private var streamType: PlaybackStreamType? = null
    /**
     * Null before initIfNeeded and after release; most methods silently do nothing while it is
     * null.
     */
    private var player: j_2? = null
    /**
     * The view currently bound to the player, set by play; playerView is the view the base class
     * was given, which play adopts when it is an e_2.
     */
    private var currentPlayerView: e_2? = null
    override var playerView: View? = null
    private var playerLanguagesHelper: PlayerLanguagesHelper? = null
    var playerQualityHelper: PlayerQualityHelper? = null
    private var debugViewHelper: ExoPlayerDebugHelper? = null

    /**
     * One instance is shared by the track selector factory, the quality helper and the DRM
     * key-status listener, so key availability directly feeds track selection.
     */
    private val trackSelectionLimiter = LimitedTrackSelection.Limiter()

    val mediaIpInterceptor = MediaIpInterceptor()
    /**
     * Kept so play and retry can reuse the source that updateSource built; null when the last
     * source could not be built.
     */
    private var mediaSource: i_2? = null
    /**
     * URL of the prepared source; updateSource skips rebuilding when asked for the same URL, and
     * stop and release clear it to force a rebuild.
     */
    private var currentUrl: String? = null
    private var mediaFormat: Format? = null

    /**
     * The callback actually used by the last DRM manager; stop calls onCleared on it.
     */
    private var mediaDrmCallback: OqeeMediaDrmCallBack? = null
    /**
     * When set, buildDrmSessionManager uses it in place of a freshly built callback.
     */
    private var customMediaDrmCallback: OqeeMediaDrmCallBack? = null
    /**
     * Released and replaced each time a DRM manager is built, and released again on release.
     */
    var mediaDrm: h_2? = null
    /**
     * Snapshot of the preference at the time the last DRM instance was built; also handed to the
     * debug helper.
     */
    private var isL3Enforced: Boolean = false
    /**
     * Controls both whether onError tears the player down and whether an IDLE state triggers a
     * retry; onPlayerError sets it false first and re-enables it only for error kinds it treats as
     * transient.
     */
    var canRetry = true
    /**
     * Reset to MAX_RETRY by play and decremented before each scheduled retry.
     */
    private var remainingRetryCount = 0

    /**
     * Only picks the message and title of the no-connectivity error and is passed to
     * AuthService.broadcastNoNetworkError.
     */
    private var requiresIPv6 = false

    /**
     * Together with tokenPromo, lets a LIVE need_subscription error become an onNeedSubscription
     * callback instead of an error; stop and release reset it.
     */
    private var isCanalPlusGroup = false

    /**
     * True when the player holds no prepared source for mediaSource, so play must prepare it;
     * updateSource and retry clear it and stop and release set it.
     */
    private var needToPrepareSource: Boolean = true

    private lateinit var defaultMediaSourceFactory: d_2

    /**
     * Set to true when a display protection error is delivered to the callback.
     */
    var displayProtectionErrorShown: Boolean = false

    /**
     * One-shot callback installed by seekToWhenReady; callBackReady fires it and seekTo clears it.
     */
    private var seekCallbackReady: PlayerCallback? = null

    /**
     * Must only run after play has set currentPlayerView; otherwise the !! throws a
     * NullPointerException.
     */
    private val adViewProvider: () -> e_2 = {
        currentPlayerView!!
    }

    /**
     * All player HTTP traffic, including subtitles, goes through this client so that
     * mediaIpInterceptor sees every media request.
     */
    private val baseOkHttpClient =
        RetrofitClient.globalOkHttpClient.withConfig {
            addInterceptor(mediaIpInterceptor)
        }

    // keeps the history of the video formats for error diagnostics
    private val eventsListener = object : r3.b_2 {
        // The history is cleared on each new URL and on release, and is logged when a decoder
        // fails to initialise.
        override fun onVideoInputFormatChanged(
            eventTime: r3.b_2.a_2,
            format: n,
            decoderReuseEvaluation: t3.g_2?,
        ) {
            videoFormatsHistory.add(format)
        }
    }

    /**
     * Returns (position, duration), or (0, 0) when there is no player, when G() returns 1, or when
     * the duration is not positive. Example: position -5 and duration 4000 with j0() true give (0,
     * 9500).
     */
    override val currentStreamInfos: Pair<Long, Long>
        get() {
            val player = player
            if (player != null && player.G() != 1) {
                val position = player.B().coerceAtLeast(0L)
                val duration = player.o()
                if (duration <= 0L) {
                    return 0L to 0L
                }
                val minimumDuration = if (player.j0()) BUFFER_OFFSET else 0L
                return position to duration.coerceAtLeast(minimumDuration)
            }
            return 0L to 0L
        }

    /**
     * The base class's view is created and then discarded; the returned view is a new e_2 with a
     * generated id, configured through usePlayerView.
     */
    override fun createVideoView(context: Context, allowScreenCapture: Boolean): View =
        super.createVideoView(context, allowScreenCapture).let {
            e_2(context)
                .apply {
                    id = View.generateViewId()
                    usePlayerView(this, allowScreenCapture)
                }
        }

    override fun canUsePlayerView(view: View): Boolean = view is e_2

    /**
     * The SurfaceView is marked secure unless the view is used for media projection, so protected
     * frames do not appear in screen captures; controls are disabled because playback is driven
     * through this object.
     */
    override fun usePlayerView(playerView: View, isMediaProjection: Boolean) {
        super.usePlayerView(playerView, isMediaProjection)
        (playerView as? e_2)?.apply {
            (videoSurfaceView as? SurfaceView)?.apply {
                setSecure(!isMediaProjection)
                // A fixed buffer size of 16 by 9 is requested from the surface holder.
                holder.setFixedSize(16, 9)
            }
            (subtitleView)?.apply {
                setStyle(k5.c_2(-1, 0, 0, 2, -16777216, null))
            }
            setUseController(false)
        }
    }

    /**
     * Skips all work when a player exists and force is false, so repeated calls are cheap; with
     * force, factories, selector, player and helpers are all rebuilt.
     */
    override fun initIfNeeded(
        context: Context,
        force: Boolean,
        qualityProvider: QualityProvider,
        isMediaProjection: Boolean,
    ) {
        super.initIfNeeded(context, force, qualityProvider, isMediaProjection)

        Log.d(LOG_TAG, "initIfNeeded: force = $force")
        if (!force && player != null) {
            Log.d(LOG_TAG, "No need to init")
            return
        }
        logInfo("Init player")

        // withConfig(null) derives a client from baseOkHttpClient, so the media IP interceptor
        // stays in the chain.
        val httpFactory = w3.b_2.a_2(baseOkHttpClient.withConfig(null))
        httpDataSourceFactory = httpFactory

        val dataSourceFactory = l5.n.a_2(context, httpFactory)
        defaultDataSourceFactory = dataSourceFactory
        // The ads loader is read lazily through the lambda, so the source factory sees whichever
        // loader initAdsLoader or clearAds has left in adsLoader.
        defaultMediaSourceFactory = d_2(
            dataSourceFactory,
            x3.f_2(),
        ).apply {
            // local ad insertion components: ads loader and ad view provider
            c = com.google.android.exoplayer2.source.ads.b_2.a_2 { adsLoader }
            d = k5.b_2 { adViewProvider() }
        }

        // use custom track selection limiter
        val trackSelector = j5.f_2(context, LimitedTrackSelection.Factory(trackSelectionLimiter))
        val parametersBuilder = trackSelector.h()
        parametersBuilder.B = true
        parametersBuilder.F = true
        trackSelector.f(j5.f_2.c_2(parametersBuilder))

        // Reached only when force is true; the old instance is stopped and released before being
        // replaced, which avoids two players holding decoders at once.
        if (player != null) {
            logWarning("player not closed before init")
            player!!.stop()
            player!!.release()
        }

        val builder = j_2.b_2(context)
        // Each builder assignment is preceded by a check on builder.s, which stays false until it
        // is set true just before the player is built.
        m5.a_2.f(!builder.s)
        builder.e = q3.j_2(trackSelector)
        // load control: min buffer 50s, max buffer 50s, 100ms for playback, 700ms after rebuffer
        q3.d_2.j(100, 0, "bufferForPlaybackMs", "0")
        q3.d_2.j(700, 0, "bufferForPlaybackAfterRebufferMs", "0")
        q3.d_2.j(50000, 100, "minBufferMs", "bufferForPlaybackMs")
        q3.d_2.j(50000, 700, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
        q3.d_2.j(50000, 50000, "maxBufferMs", "minBufferMs")
        // The buffer values match those checked just above: 50000, 50000, 100 and 700.
        val loadControl = q3.d_2(l5.k_2(), 50000, 50000, 100, 700)
        m5.a_2.f(!builder.s)
        builder.f = q3.g_2(loadControl, 0)
        m5.a_2.f(!builder.s)
        builder.s = true
        // The finished player gets this object and eventsListener through D; release hands the
        // same objects to s and R.
        val exoPlayer = com.google.android.exoplayer2.k_2(builder)
        exoPlayer.z(true)
        exoPlayer.j(0, 0L)
        exoPlayer.D(this)
        exoPlayer.r.D(eventsListener)
        player = exoPlayer

        // The language helper gets the same track selector as the player, so its selections take
        // effect on playback.
        playerLanguagesHelper = PlayerLanguagesHelper(trackSelector)
        val qualityHelper = PlayerQualityHelper(trackSelectionLimiter, qualityProvider)
        playerQualityHelper = qualityHelper
        val currentNetworkType = NetworkService.currentNetworkType
        // The helper starts from the current network type, then follows changes through the
        // listener below.
        qualityHelper.networkType = currentNetworkType
        qualityHelper.updateSelection(networkType = currentNetworkType)
        // The listener reads playerQualityHelper when it fires, so it always updates the helper
        // from the latest init.
        NetworkService.addListener(object : NetworkService.NetworkServiceListener {
            override fun onNetworkType(networkType: NetworkService.NetworkType) {
                playerQualityHelper?.updateSelection(networkType = networkType)
            }
        })
        // The debug overlay is created once, only when the preference is on, and then survives
        // later inits.
        if (SharedPrefService.readShowPlayerDebug() && debugViewHelper == null) {
            debugViewHelper = ExoPlayerDebugHelper()
        }
    }

    /**
     * Reuses the existing loader, so only the first call, or the first call after clearAds, builds
     * one with this object's ad listeners; each call then attaches the given player to it.
     */
    private fun initAdsLoader(player: j_2, context: Context): v3.b_2 {
        var loader = adsLoader
        if (loader == null) {
            val applicationContext = context.applicationContext
            val playerFactory = v3.b_2.a_2()
            loader = v3.b_2(
                applicationContext,
                v3.c_2.a_2(10000L, -1, -1, true, true, -1, adErrorListener, adEventListener, false),
                playerFactory,
            )
        }
        m5.a_2.f(Looper.myLooper() == Looper.getMainLooper())
        m5.a_2.f(player.W() == Looper.getMainLooper())
        // Stores the loader in adsLoader so that the lambda given to the media source factory
        // returns it.
        loader.j = player
        loader.i = true
        adsLoader = loader
        return loader
    }

    /**
     * Returns null whenever no usable DRM scheme or DRM instance can be obtained, in which case
     * buildMediaSource leaves the source factory's DRM provider untouched.
     */
    private fun buildDrmSessionManager(
        streamUrl: String,
        drmLicenseUrl: String,
    ): com.google.android.exoplayer2.drm.d_2? {
        // Releasing first means a rebuild never leaves an earlier DRM instance open.
        mediaDrm?.release()
        mediaDrm = null

        // A custom callback, when set, is used as is and receives neither the channel-id nor the
        // token lambda below.
        val drmCallback = customMediaDrmCallback ?: OqeeMediaDrmCallBack(
            streamUrl,
            drmLicenseUrl,
            {
                // Priority: the REPLAY record id, the VOD video uuid, then forceChannelId, then
                // the current item's api id; forceChannelId is never consulted for REPLAY or VOD.
                val realChannelId = when {
                    mediaFormat == Format.REPLAY -> playerServiceInstance?.currentMediaItem?.replay?.recordId?.toInt()
                    mediaFormat == Format.VOD -> playerServiceInstance?.currentMediaItem?.video?.videoUuid
                    forceChannelId != null -> forceChannelId
                    else -> playerServiceInstance?.currentMediaItem?.api?.id
                }
                Log.i(LOG_TAG, "Drm realChannelId is $realChannelId")
                realChannelId
            },
        ) {
            // A null id means no token can be fetched, so the request fails with an exception;
            // REPLAY and VOD use getVodToken, every other format uses getTokens, and only the
            // token's cookies are returned.
            val token = when {
                it == null ->
                    throw IllegalStateException("Social channels are handled using StreamToken")
                mediaFormat == Format.REPLAY || mediaFormat == Format.VOD -> getVodToken(it)
                else -> getTokens(it)
            }
            token.allHttpCookies
        }
        mediaDrmCallback = drmCallback

        // The scheme name comes from the callback; "playready", "widevine" and "clearkey" map to
        // fixed UUIDs, any other value is parsed as a UUID, and a value that fails to parse ends
        // the build with null.
        val drm = drmCallback.drm ?: ""
        val uuid = when (l7.f_2.N(drm)) {
            "playready" -> q3.c_2.e
            "widevine" -> q3.c_2.d
            "clearkey" -> q3.c_2.c
            else -> try {
                UUID.fromString(drm)
            } catch (e: RuntimeException) {
                null
            }
        } ?: return null

        // Checked before creating a DRM instance, so an unsupported scheme logs an error and plays
        // without a DRM manager.
        if (!MediaDrm.isCryptoSchemeSupported(h_2.o(uuid))) {
            logError("Crypto scheme '$uuid' is not supported")
            return null
        }

        // Creation failures are logged and turned into a null result rather than propagated.
        val frameworkMediaDrm = try {
            h_2.q(uuid)
        } catch (e: Exception) {
            logError("Unable to create ExoMediaDrm instance for crypto scheme '$uuid'", e)
            null
        } ?: return null

        if (m5.e0_2.a < 23) {
            throw UnsupportedOperationException()
        }
        // Key-status changes feed onKeyStatusChangeListener, which keeps trackSelectionLimiter's
        // key list up to date.
        frameworkMediaDrm.b.setOnKeyStatusChangeListener(u3.k_2(frameworkMediaDrm, onKeyStatusChangeListener), null)
        frameworkMediaDrm.b.setOnEventListener(u3.i_2(frameworkMediaDrm, onDrmEventListener))
        if (m5.e0_2.a < 23) {
            throw UnsupportedOperationException()
        }
        frameworkMediaDrm.b.setOnExpirationUpdateListener(
            u3.j_2(frameworkMediaDrm, onDrmKeyExpirationListener),
            null,
        )

        // Applied through the framework MediaDrm property before any session is opened, so the
        // preference takes effect for the whole DRM instance.
        isL3Enforced = SharedPrefService.readEnforceWidevineL3()
        if (isL3Enforced) {
            frameworkMediaDrm.b.setPropertyString("securityLevel", "L3")
        }
        // Stored only after every listener and property is set, so mediaDrm always refers to a
        // fully configured instance.
        mediaDrm = frameworkMediaDrm

        // multi session, session keepalive of 5 minutes
        return DefaultDrmSessionManager(
            uuid,
            g_2.a_2(frameworkMediaDrm),
            drmCallback,
            HashMap<String, String>(),
            true,
            IntArray(0),
            false,
            object : com.google.android.exoplayer2.upstream.a_2() {},
            300000L,
            null,
        )
    }

    /**
     * DASH sources come from defaultMediaSourceFactory with optional DRM and subtitles; every
     * other type becomes a progressive source; a non-null ad payload wraps the result in an
     * AdsMediaSource.
     */
    private fun buildMediaSource(
        streamUrl: String,
        drmLicenseUrl: String?,
        header: Pair<String, String>?,
        subtitlesUrls: Map<String, String>?,
        adsPayload: String?,
        adsLoader: v3.b_2,
    ): i_2 {
        // The factory is shared, so its request properties are locked, cleared and refilled with
        // only the given header; a null header leaves no extra header at all.
        val httpDataSourceFactory = httpDataSourceFactory
        val headers = header?.let { mapOf(it) } ?: emptyMap()
        val requestProperties = httpDataSourceFactory.a
        synchronized(requestProperties) {
            requestProperties.c = null
            requestProperties.a.clear()
            requestProperties.a.putAll(headers)
        }

        val mediaItemBuilder = r_2.c_2()
        mediaItemBuilder.b = Uri.parse(streamUrl)

        var mediaSource: i_2
        // Only DASH streams get DRM and subtitles; drmLicenseUrl and subtitlesUrls are ignored for
        // the progressive path.
        if (streamType == PlaybackStreamType.DASH) {
            // rtsp URLs keep no explicit MIME type, while every other DASH URL is tagged as a DASH
            // manifest.
            if (!streamUrl.startsWith("rtsp://")) {
                mediaItemBuilder.c = "application/dash+xml"
            }
            if (drmLicenseUrl != null) {
                // The DRM provider is replaced only when a manager could be built.
                buildDrmSessionManager(streamUrl, drmLicenseUrl)?.let { drm ->
                    defaultMediaSourceFactory.f { drm }
                }
            }
            mediaSource = defaultMediaSourceFactory.a(mediaItemBuilder.a())
            if (subtitlesUrls != null) {
                mediaSource = addSubtitles(mediaSource, subtitlesUrls)
            }
        } else {
            // An unexpected type is reported with code 4000 but still falls through to a
            // progressive source.
            if (streamType != PlaybackStreamType.HTTP) {
                val message = "unexpected stream type: $streamType"
                onError(4000, message, 0, false, ExoPlayerException(message))
            }
            // progressive media source
            val extractorsFactory = x3.f_2()
            // The extractor factory is built from extractorsFactory with the value 7.
            val mediaExtractorFactory = l3.n(extractorsFactory, 7)
            val drmSessionManagerProvider = com.google.android.exoplayer2.drm.a_2()
            val loadErrorHandlingPolicy = com.google.android.exoplayer2.upstream.a_2()
            val mediaItem = mediaItemBuilder.a()
            Objects.requireNonNull(mediaItem.c)
            val drmSessionManager = drmSessionManagerProvider.a(mediaItem)
            mediaSource = com.google.android.exoplayer2.source.n(
                mediaItem,
                httpDataSourceFactory,
                mediaExtractorFactory,
                drmSessionManager,
                loadErrorHandlingPolicy,
                1048576,
            )
        }

        if (adsPayload != null) {
            // The ad payload is Base64-encoded into a data URI, so no network request is needed to
            // fetch the ad document.
            val adsUri = Uri.parse(
                "data:text/xml;base64," + Base64.encodeToString(adsPayload.toByteArray(), Base64.NO_WRAP)
            )
            val mediaItem = mediaItemBuilder.a()
            // The ad id combines the media URI, the first-level property of mediaItem.c and the ad
            // URI, so different content or ads yield different ids.
            val adsId = listOf(mediaItem.a, mediaItem.c?.a, adsUri)
            return AdsMediaSource(
                mediaSource,
                l5.j_2(adsUri),
                adsId,
                defaultMediaSourceFactory,
                adsLoader,
                k5.b_2 { adViewProvider() },
            )
        }
        return mediaSource
    }

    /**
     * Central error sink: it optionally stops the player, reports the error, and, unless silent,
     * logs, tags the error code in the crash report and posts onPlayerError with the code and
     * title to the main thread.
     */
    fun onError(
        errorCode: Int,
        errorText: String?,
        title: Int,
        reloadUrl: Boolean,
        error: Exception,
        silent: Boolean = false,
        shouldReport: Boolean = true,
    ) {
        // Read before stopAndRelease can run, so the callback notified is the one present when the
        // error arrived.
        val callBack = callback
        // stop exoplayer only if player can't retry
        if (!canRetry) {
            stopAndRelease()
        }
        // shouldReport controls both the error report and the logAndReport call, while silent
        // controls logging and the callback.
        if (shouldReport) {
            sendErrorReport(errorCode, errorText, error)
        }
        if (!silent) {
            logError(error.toString())
            FirebaseCrashlytics.getInstance().setCustomKey("exo_error_code", errorCode)
            if (shouldReport) {
                logAndReport(LOG_TAG, "[ERR] $LOG_TAG EXO ERROR #${errorCode}: $errorText", error)
            }
            launch(Dispatchers.Main) {
                callBack?.onPlayerError(
                    errorCode,
                    title,
                    reloadUrl,
                )
            }
        }
    }

    /**
     * Builds the stream type label from the URL scheme and media format. Example: a LIVE URL that
     * does not start with rtsp and contains /live/42/ gives "exo-ott-live" and id "42".
     */
    private fun sendErrorReport(errorCode: Int, errorText: String?, exception: Exception) {
        val currentSourceUrl = currentSourceUrl
        val streamUrl = (currentSourceUrl as? OttStreamPlayerSourceUrl)?.streamUrl
            ?: (currentSourceUrl as? RashStreamPlayerSourceUrl)?.streamUrl
        // Only an rtsp URL counts as "exo-rash"; any other URL, or no URL, counts as "exo-ott".
        val streamType = if (streamUrl != null && streamUrl.startsWith("rtsp://")) "exo-rash" else "exo-ott"
        var pattern: Regex? = null
        val realStreamType = when (mediaFormat) {
            Format.LIVE -> {
                pattern = when (streamType) {
                    "exo-rash" -> rashLiveStreamRegex
                    else -> ottLiveStreamRegex
                }
                "$streamType-live"
            }
            Format.REPLAY -> {
                pattern = replayStreamRegex
                "$streamType-replay"
            }
            Format.VOD -> "$streamType-vod"
            Format.RECORDING -> "$streamType-recording"
            else -> "$streamType-other"
        }

        // Only LIVE and REPLAY have a pattern, so VOD, RECORDING and other formats report an empty
        // id; a replay match keeps its slash, such as "12/34".
        val regexedStreamId = pattern?.find(streamUrl ?: "")?.groups?.get(1)?.value ?: ""
        reportError(realStreamType, regexedStreamId, errorCode, errorText ?: "", exception)
    }

    override fun resume() {
        super.resume()
        logInfo("resume")
        player?.z(true)
    }

    /**
     * callBackReady runs on a background coroutine, so the callbacks it fires must cope with
     * running off the main thread.
     */
    override fun keepPlayerOnViewChange() {
        launch(Dispatchers.Default) {
            callBackReady()
        }
    }

    override fun pause() {
        super.pause()
        logInfo("pause")
        player?.z(false)
    }

    /**
     * Accepts only OTT and Rash source URLs; anything else clears mediaSource, so a following play
     * reports the stream as unavailable.
     */
    override fun updateSource(playerSourceUrl: PlayerSourceUrl) {
        logInfo("updateSource: playerSourceUrl = $playerSourceUrl")
        super.updateSource(playerSourceUrl)
        // Cancels any speed-test coroutine started by an earlier decoder error before switching
        // source.
        speedTestJob?.cancel(CancellationException("Update source"))
        if (playerSourceUrl !is OttStreamPlayerSourceUrl && playerSourceUrl !is RashStreamPlayerSourceUrl) {
            mediaSource = null
            logError("updateSource: unable to play $playerSourceUrl")
            return
        }
        val streamUrl: String?
        val drmLicenseUrl: String?
        when (playerSourceUrl) {
            is OttStreamPlayerSourceUrl -> {
                streamUrl = playerSourceUrl.streamUrl
                drmLicenseUrl = playerSourceUrl.drmLicenseUrl
            }
            is RashStreamPlayerSourceUrl -> {
                streamUrl = playerSourceUrl.streamUrl
                drmLicenseUrl = playerSourceUrl.drmLicenseUrl
            }
            else -> {
                streamUrl = null
                drmLicenseUrl = null
            }
        }
        if (streamUrl == null) {
            mediaSource = null
            logError("updateSource: unable to play $playerSourceUrl")
        } else {
            // Sources arriving through this path always play as LIVE with the DASH default type.
            updateSource(streamUrl, drmLicenseUrl, Format.LIVE)
        }
    }

    /**
     * When the URL differs from currentUrl, this rebuilds and prepares the source, optionally
     * seeks, and fires callBackReady if G() already returns 3; a repeated URL only refreshes
     * language and format settings.
     */
    fun updateSource(
        streamUrl: String,
        drmLicenseUrl: String?,
        format: Format?,
        subtitlesUrls: Map<String, String>? = null,
        type: PlaybackStreamType = PlaybackStreamType.DASH,
        header: Pair<String, String>? = null,
        adsPayload: String? = null,
        seekToPosition: Long? = null,
    ) {
        logInfo("updateSource: streamUrl = $streamUrl, drmLicenseUrl = $drmLicenseUrl, format = $format, type = $type")

        // Language preferences are pushed into the track selector before the source is prepared,
        // so the first selection already honours them.
        playerLanguagesHelper?.apply {
            preferredAudioLanguage = this@IExoPlayer.preferredAudioLanguage
            selectedAudioLanguage = this@IExoPlayer.selectedAudioLanguage
            preferredSubtitleLanguage = this@IExoPlayer.preferredSubtitleLanguage
            selectedSubtitleLanguage = this@IExoPlayer.selectedSubtitleLanguage

            // An empty selected language falls back to the preferred one.
            val audioLanguage =
                if (selectedAudioLanguage == "") preferredAudioLanguage else selectedAudioLanguage
            val subtitleLanguage =
                if (selectedSubtitleLanguage == "") preferredSubtitleLanguage else selectedSubtitleLanguage

            val parametersBuilder = trackSelector.h()
            // QAA maps to "und", AUTO gives no preference (null), QAD is replaced by FRA, and any
            // other name goes through Locale to its language code. Example: "QAD" becomes "fra"
            // via Locale.
            parametersBuilder.o(
                if (audioLanguage.equals(AudioLanguage.QAA.name, ignoreCase = true)) {
                    "und"
                } else {
                    audioLanguage.takeIf { it != AudioLanguage.AUTO.name }
                        ?.let {
                            if (it.equals(AudioLanguage.QAD.name, ignoreCase = true)) AudioLanguage.FRA.name else it
                        }
                        ?.let { Locale(it).language }
                }
            )
            // Set to 512 only on an exact QAD match, mirroring the 0x200 role bit that the audios
            // getter reads as QAD.
            parametersBuilder.o = if (audioLanguage == AudioLanguage.QAD.name) 512 else 0
            // NONE gives no preferred subtitle language.
            parametersBuilder.p(
                subtitleLanguage.takeIf { it != SubtitleLanguage.NONE.name }?.let { Locale(it).language }
            )
            // 0 for NONE, 64 for QAD (the 0x40 bit the subtitles getter reads as QAD), and 128 for
            // every other language.
            parametersBuilder.t = when {
                subtitleLanguage == SubtitleLanguage.NONE.name -> 0
                subtitleLanguage.equals(SubtitleLanguage.QAD.name, ignoreCase = true) -> 64
                else -> 128
            }
            trackSelector.o(j5.f_2.c_2(parametersBuilder))
        }

        // Set before the same-URL check, so format and type changes apply even when no new source
        // is built.
        this.streamType = type
        this.mediaFormat = format

        // On a repeated URL nothing is rebuilt; ready callbacks fire only when G() already returns
        // 3, otherwise the later state change will fire them.
        if (streamUrl == currentUrl) {
            if (player?.G() == 3) {
                callBackReady()
            }
            return
        }

        // Clearing resolutions
        trackSelectionLimiter.mediaDrmsKeysAvailable = null
        videoFormatsHistory.clear()

        // Needs both a player and a view context; without either, nothing is built and currentUrl
        // stays unchanged.
        safeLet(player, playerView?.context)?.let { (player, context) ->
            val newMediaSource = buildMediaSource(
                streamUrl,
                drmLicenseUrl,
                header,
                subtitlesUrls,
                adsPayload,
                initAdsLoader(player, context),
            )
            // The seek is applied after setting the source and before e(), so the new stream
            // starts at the requested position.
            player.f0(newMediaSource, true)
            seekToPosition?.let {
                player.x(it)
            }
            player.e()
            // Marks the source as prepared so play does not prepare it a second time.
            needToPrepareSource = false
            mediaSource = newMediaSource
            currentUrl = streamUrl
            if (player.G() == 3) {
                logInfo("updateSource: stream already ready for url $streamUrl ")
                callBackReady()
            }
        }
    }

    /**
     * Fires the main callback and then the one-shot seek callback, both with false; the true value
     * is reserved for onRenderedFirstFrame.
     */
    private fun callBackReady() {
        Log.i(LOG_TAG, "callBackReady")
        callback?.onReady(false)
        seekCallbackReady?.onReady(false)
    }

    /**
     * Needs a media source from updateSource; it then resets the retry state, binds the player to
     * the current view, sets up the debug overlay and the surface size listener, and fires ready
     * callbacks when G() already returns 3.
     */
    override fun play(playerCallback: PlayerCallback?) {
        super.play(playerCallback)
        job.cancel(CancellationException("Play ask to keep player playing"))
        val mediaSource = mediaSource
        // Reported with shouldReport false, so only the log and the user callback see this case.
        if (mediaSource == null) {
            onError(
                0,
                "play: mediaSource is null, not playing",
                R.string.player_error_stream_unavailable,
                false,
                ExoPlayerException("play: mediaSource is null, not playing"),
                false,
                false,
            )
            return
        }
        logInfo("play: media source url = ${mediaSource.f().c?.a}")
        // The custom crash-report keys are reset for each play, so values from an earlier stream
        // do not leak into a later crash.
        with(FirebaseCrashlytics.getInstance()) {
            setCustomKey("last_active_player", "dash")
            setCustomKey("stream_url", mediaSource.f().c?.a.toString())
            setCustomKey("http_url", "")
            setCustomKey("exception_renderer", "")
            setCustomKey("exo_state", "")
            setCustomKey("exo_audio", "")
            setCustomKey("exo_subtitle", "")
        }

        playerCallback?.onDolby(false)

        // Each play starts a fresh retry budget of MAX_RETRY and clears the stop and ended flags
        // that would otherwise block the IDLE retry.
        pendingStop = false
        ended = false
        canRetry = true
        remainingRetryCount = MAX_RETRY

        (playerView as? e_2)?.let { view ->
            player?.let { player ->
                if (needToPrepareSource) {
                    player.f0(mediaSource, true)
                    player.e()
                    needToPrepareSource = false
                }
                val previousPlayerView = currentPlayerView
                // The player moves between views: the new view gets it and the old view lets go,
                // so only one view renders at a time.
                if (previousPlayerView !== view) {
                    // keep the same player, but update player view
                    view.player = player
                    previousPlayerView?.player = null
                }
                player.z(true)
            }
            currentPlayerView = view

            // The overlay's text view is added once; when the target view changes, the helper is
            // stopped before being pointed at the new view.
            debugViewHelper?.let { debugHelper ->
                val mediaDrm = mediaDrm
                val isL3Enforced = isL3Enforced
                Log.i("ExoPlayerDebugHelper", "Start debug helper")
                if (view != debugHelper.playerView) {
                    debugHelper.stop()
                }
                if (debugHelper.textView == null) {
                    val textView = debugHelper.createTextView(view.context, "Dash")
                    debugHelper.textView = textView
                    view.addView(textView)
                }
                debugHelper.playerView = view
                debugHelper.mediaDrm = mediaDrm
                debugHelper.isL3Enforced = isL3Enforced
                debugHelper.currentPlayer()?.let { debugPlayer ->
                    debugPlayer.D(debugHelper)
                    debugHelper.refresh()
                }
            }

            // The layout listener is added on attach and removed on detach, so surface size
            // updates reach the quality helper only while the surface is on screen.
            view.videoSurfaceView?.doOnAttach {
                it.addOnLayoutChangeListener(videoSurfaceLayoutChangeListener)
            }

            view.videoSurfaceView?.doOnDetach {
                it.removeOnLayoutChangeListener(videoSurfaceLayoutChangeListener)
            }

            // Covers a source that became ready before play was called, since no further state
            // change would fire the ready callbacks.
            if (view.player?.G() == 3) {
                callBackReady()
            }
        }
    }

    override fun showController() {
        super.showController()
        currentPlayerView?.let { it.i(it.h()) }
    }

    /**
     * Retry player
     */
    internal fun retry() {
        safeLet(player, mediaSource)
            ?.let { (player, mediaSource) ->
                logInfo("Do retry")
                player.f0(mediaSource, false)
                player.e()
                needToPrepareSource = false
                player.z(true)
            } ?: run {
            logWarning("Can't retry because of player=$player or mediaSource=$mediaSource")
        }
    }

    /**
     * Blocks retries and marks the coming IDLE state as expected; clearing currentUrl and setting
     * needToPrepareSource make the next updateSource and play rebuild and prepare the source.
     */
    override fun stop() {
        super.stop()
        logInfo("stop")

        canRetry = false
        pendingStop = true

        needToPrepareSource = true
        player?.z(false)
        player?.stop()

        currentPlayerView?.player = null
        currentPlayerView = null

        debugViewHelper?.stop()

        currentUrl = null

        // Lets the DRM callback drop its state; the DRM instance itself is kept until release or
        // the next build.
        mediaDrmCallback?.onCleared()

        isCanalPlusGroup = false
    }

    /**
     * Detaches this object and eventsListener from the player before stopping it, so no state
     * callback from the teardown reaches this object; all per-stream and DRM state is then
     * cleared.
     */
    override fun release() {
        super.release()
        logInfo("release")
        player?.s(this)
        player?.R(eventsListener)
        videoFormatsHistory.clear()
        player?.z(false)
        currentPlayerView?.setPlayer(null)
        currentPlayerView = null
        player?.stop()
        player?.release()
        player = null
        playerLanguagesHelper = null
        mediaDrm?.release()
        mediaDrm = null
        callback = null
        seekCallbackReady = null
        customMediaDrmCallback = null
        mediaDrmCallback = null
        canRetry = false
        pendingStop = false
        forceChannelId = null
        currentUrl = null
        needToPrepareSource = true
        isCanalPlusGroup = false
    }

    /**
     * Records the choice in the crash-report keys and forwards it to the language helper, which
     * only exists after initIfNeeded.
     */
    override fun setAudio(view: View?, preferredAudioLanguage: String, selectedAudioLanguage: String) {
        super.setAudio(view, preferredAudioLanguage, selectedAudioLanguage)
        FirebaseCrashlytics.getInstance().setCustomKey("exo_audio_preferred", preferredAudioLanguage)
        FirebaseCrashlytics.getInstance().setCustomKey("dash_audio_selected", selectedAudioLanguage)
        playerLanguagesHelper?.updatePreferredAudioLanguage(
            preferredAudioLanguage,
            selectedAudioLanguage
        )
    }

    /**
     * Lists one label per audio track in the helper's order plus the label of the selected track.
     * Example: a track with language "und" and no 0x200 role bit gives "QAA"; a null language at
     * index 1 gives "Langue 2".
     */
    override val audios: Pair<List<String>, String>
        get() {
            var currentAudioLanguage = ""
            super.audios
            return playerLanguagesHelper?.let {
                val availableAudios: MutableList<String> = mutableListOf()
                it.audios.forEachIndexed { i, trackData ->
                    val value = run {
                        val role = trackData.format.f
                        val language =
                            trackData.format.d ?: String.format("Langue %d", i + 1)
                        val trueLanguage =
                            if ((role and 0x200) == 512)
                                AudioLanguage.QAD.name
                            else if (language == "und") AudioLanguage.QAA.name
                            else language
                        trueLanguage
                    }
                    availableAudios.add(value)
                    if (trackData.selected) {
                        currentAudioLanguage = value
                    }
                }
                availableAudios to currentAudioLanguage
            } ?: (listOf<String>() to "")
        }

    /**
     * Mirrors setAudio for subtitles.
     */
    override fun setSubtitle(view: View?, preferredSubtitleLanguage: String, selectedSubtitleLanguage: String) {
        super.setSubtitle(view, preferredSubtitleLanguage, selectedSubtitleLanguage)
        FirebaseCrashlytics.getInstance().setCustomKey("exo_subtitle_preferred", preferredSubtitleLanguage)
        FirebaseCrashlytics.getInstance().setCustomKey("exo_subtitle_selected", selectedSubtitleLanguage)
        playerLanguagesHelper?.updatePreferredSubtitleLanguage(
            preferredSubtitleLanguage,
            selectedSubtitleLanguage
        )
    }

    /**
     * Same labelling as audios, except that only the 0x40 role bit changes a label, to QAD; "und"
     * is left as it is.
     */
    override val subtitles: Pair<List<String>, String>
        get() {
            var currentSubtitleLanguage = ""
            super.subtitles
            return playerLanguagesHelper?.let {
                val availableSubtitles: MutableList<String> = mutableListOf()
                it.subtitles.forEachIndexed { i, trackData ->
                    val value = run {
                        val role = trackData.format.f
                        val language =
                            trackData.format.d ?: String.format("Langue %d", i + 1)
                        val trueLanguage =
                            if (64 == (role and 0x40)) SubtitleLanguage.QAD.name else language
                        trueLanguage
                    }
                    availableSubtitles.add(value)
                    if (trackData.selected) {
                        currentSubtitleLanguage = value
                    }
                }
                availableSubtitles to currentSubtitleLanguage
            } ?: (listOf<String>() to "")
        }

    override fun setVolume(volume: Int) {
        super.setVolume(volume)
        player?.f(volume)
    }

    /**
     * Replaces the player reference only; listeners, helpers and the current view are left
     * untouched.
     */
    fun setPlayer(player: j_2?) {
        this.player = player
    }

    fun getPlayer(): j_2? {
        return player
    }

    fun getCustomMediaDrmCallback(): OqeeMediaDrmCallBack? {
        return customMediaDrmCallback
    }

    /**
     * Consulted only when buildDrmSessionManager next runs, so it affects the next source built.
     */
    fun setCustomMediaDrmCallback(customMediaDrmCallback: OqeeMediaDrmCallBack?) {
        this.customMediaDrmCallback = customMediaDrmCallback
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    /**
     * Any reason other than 1, or an empty timeline, clears the ad breaks; otherwise ad group
     * times are collected from every period of the current window.
     */
    override fun onTimelineChanged(timeline: com.google.android.exoplayer2.e0_2, reason: Int) {
        if (timeline.s() || reason != 1) {
            callback?.onAdBreaks(emptyList())
            return
        }
        val player = player ?: return
        val window = com.google.android.exoplayer2.e0_2.d_2()
        timeline.p(player.N(), window)
        val period = com.google.android.exoplayer2.e0_2.b_2()
        val adBreaks = buildList {
            for (periodIndex in window.p..window.q) {
                timeline.h(periodIndex, period)
                val adGroupCount = period.h.c
                for (adGroupIndex in 0 until adGroupCount) {
                    // Groups for which period.i returns true are skipped.
                    if (period.i(adGroupIndex)) continue
                    val timeUs = period.e(adGroupIndex)
                    // Times of 0 and Long.MIN_VALUE are not reported.
                    if (timeUs != 0L && timeUs != Long.MIN_VALUE) {
                        add(m5.e0_2.S(timeUs + period.f))
                    }
                }
            }
        }
        callback?.onAdBreaks(adBreaks)
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    /**
     * Acts only when the state differs from the previous one; 1 is labelled idle, 2 buffering, 3
     * ready and 4 ended.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        Log.d(LOG_TAG, "onPlaybackStateChanged state:$playbackState")
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        if (playbackState != currentPlaybackState) {
            when (playbackState) {
                1 -> {
                    firebaseCrashlytics.setCustomKey("exo_state", "idle")
                    Log.d(
                        LOG_TAG,
                        "onPlaybackStateChanged: IDLE: currentPlaybackState = $currentPlaybackState, pendingStop = $pendingStop, ended = $ended"
                    )
                    // Call to stop/release can lead to a transient idle state
                    if (!pendingStop && !ended && currentPlaybackState != 2) {
                        val message = "IExoPLayer in IDLE state for format $mediaFormat at url ${mediaSource?.f()?.c?.a}"
                        logAndReport(LOG_TAG, message, Exception(message))
                        logInfo("canRetry: $canRetry remainingRetryCount: $remainingRetryCount")
                        // retry only if allowed and a video track is playable
                        if (!canRetry || !haveVideoTrackPlayable()) {
                            logInfo("Can't retry")
                        } else if (remainingRetryCount > 0) {
                            logWarning("Retry playback for $mediaFormat with url ${mediaSource?.f()?.c?.a}, remainingRetryCount = $remainingRetryCount")
                            --remainingRetryCount
                            // The count drops before the delay, so with MAX_RETRY 3 at most three
                            // retries run per play.
                            launch(Dispatchers.Default) {
                                delay(RETRY_DELAY)
                                retry()
                            }
                        } else {
                            logInfo("Max retry reached")
                        }
                    }
                }
                3 -> {
                    firebaseCrashlytics.setCustomKey("exo_state", "ready")
                    logInfo("stream ready")
                    callBackReady()
                }
                2 -> {
                    firebaseCrashlytics.setCustomKey("dash_state", "buffering")
                    logInfo("buffering at $contentPosition for duration $contentDuration")
                    // Applies only to non-LIVE streams with a known duration; onEnded may then
                    // fire here and again when state 4 arrives.
                    if (mediaFormat != Format.LIVE && contentDuration > 0L && contentDuration - contentPosition < END_BUFFERING_MARGIN) {
                        Log.i(LOG_TAG, "buffering at end, callbacks onEnded()")
                        callback?.onEnded()
                    }
                }
                4 -> {
                    firebaseCrashlytics.setCustomKey("exo_state", "ended")
                    logInfo("stream ended, callbacks onEnded()")
                    // ended stops a later IDLE from being treated as a failure, and clearAds drops
                    // the ad loader so the next source gets a fresh one.
                    ended = true
                    callback?.onEnded()
                    clearAds()
                }
            }
        }
        // Updated even when the state repeats, so currentPlaybackState always holds the last value
        // received.
        currentPlaybackState = playbackState
    }

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    /**
     * The only place onReady receives true; the ready-state path passes false.
     */
    override fun onRenderedFirstFrame() {
        callback?.onReady(true)
    }

    override fun onPositionDiscontinuity(
        oldPosition: x_2.d_2,
        newPosition: x_2.d_2,
        reason: Int,
    ) {
    }

    /**
     * Only ExoPlaybackException is handled; outside the STOP and RELEASE states it becomes a
     * numeric code, message and title passed to onError, while in those states it is only logged.
     */
    override fun onPlayerError(error: PlaybackException) {
        var message: String? = error.message

        // Other PlaybackException types are logged and dropped, so neither onError nor any
        // callback runs.
        if (error !is ExoPlaybackException) {
            logError(
                """
                    PlaybackException: received an exception that is NOT a ExoPlaybackException 
                    with code and message: ${error.a} / $message
                """.trimIndent()
            )
            return
        }

        val type = error.d
        if (state != PlayerInterface.State.STOP && state != PlayerInterface.State.RELEASE) {
            var code = 0
            var cause: Exception = error
            var title = 0
            var tryDownloadNet = false
            var consumeError = true
            val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
            logError("ExoPlaybackException: $type / $message")
            firebaseCrashlytics.setCustomKey("exception_type", type)
            error.g?.let {
                firebaseCrashlytics.setCustomKey("exception_renderer", it.toString())
            }

            // Every error is fatal by default; only the branches that set canRetry back to true
            // allow the IDLE retry.
            canRetry = false
            when (type) {
                0 -> {
                    m5.a_2.f(type == 0)
                    // Type 0 expects an IOException as cause; the cast throws if it is anything
                    // else.
                    val sourceException = Objects.requireNonNull(error.cause) as IOException
                    cause = sourceException
                    logError("Source exception: $cause")
                    when (sourceException) {
                        is InvalidResponseCodeException -> {
                            val dataSpec = sourceException.d
                            logError("http url: ${dataSpec.a()} ${dataSpec.a}")
                            firebaseCrashlytics.setCustomKey("http_url", dataSpec.a.toString())

                            logError("http error: code=${sourceException.f}")
                            logError("http error: msg=${sourceException.g}")
                            logError("http error: headers=${sourceException.h}")
                            // The HTTP status plus 2000 becomes the code. Example: a 404 gives
                            // 2404.
                            code = sourceException.f + 2000
                            message = "HTTP ${sourceException.f}"
                            val responseCode = sourceException.f
                            // 404 and 502 are the only statuses that re-enable retrying.
                            if (responseCode == 404 || responseCode == 502) {
                                canRetry = true
                            } else if (responseCode in 400..500) {
                                canRetry = false
                            }
                        }
                        is InvalidContentTypeException -> {
                            logError("http invalid content type: ${sourceException.f}")
                            code = 1001
                            message = "HTTP bad content type"
                            canRetry = false
                        }
                        is HttpDataSourceException -> {
                            val dataSpec = sourceException.d
                            logError("http url: ${dataSpec.a()} ${dataSpec.a}")
                            logError("cause: ${sourceException.cause}")
                            firebaseCrashlytics.setCustomKey("http_url", dataSpec.a.toString())
                            // The base code comes from sourceException.e (1010, 1030, 1020, or
                            // 1040 otherwise) and the cause adds 1 to 9. Example: e of 1 with a
                            // ConnectException gives 1011.
                            code = when (sourceException.e) {
                                1 -> 1010
                                2 -> 1030
                                3 -> 1020
                                else -> 1040
                            }

                            when (val httpDataSourceException = sourceException.cause) {
                                is ConnectException -> {
                                    // Connection, timeout and DNS failures set consumeError false,
                                    // so onError is called with shouldReport false; a malformed
                                    // URL is still reported.
                                    code++
                                    message = "Connection failed"
                                    title = R.string.player_error_connection_failed
                                    cause = httpDataSourceException
                                    consumeError = false
                                }
                                is SocketTimeoutException -> {
                                    code += 2
                                    message = "Timeout"
                                    title = R.string.player_error_connection_timeout
                                    cause = httpDataSourceException
                                    consumeError = false
                                }
                                is MalformedURLException -> {
                                    code += 3
                                    message = "Invalid URL"
                                    title = R.string.player_error_invalid_url
                                    cause = httpDataSourceException
                                }
                                is UnknownHostException -> {
                                    code += 4
                                    message = "DNS error"
                                    title = R.string.player_error_dns
                                    cause = httpDataSourceException
                                    consumeError = false
                                }
                                else -> {
                                    code += 9
                                }
                            }

                            // Blocks this callback until the connectivity check returns.
                            val isOnline = runBlocking {
                                NetworkService.isConnectedToNetwork()
                            }
                            // When offline, the code becomes 1050 and the user sees the IPv6 or
                            // general no-connectivity message; the return skips the final onError
                            // call.
                            if (!isOnline) {
                                code = 1050
                                val requiresIPv6 = requiresIPv6
                                onError(
                                    1050,
                                    if (requiresIPv6) "IPv6 connectivity is unavailable" else "No internet connectivity",
                                    if (requiresIPv6) R.string.player_error_no_ipv6_connectivity else R.string.player_error_no_connectivity,
                                    false,
                                    cause,
                                    false,
                                    false,
                                )

                                AuthService.broadcastNoNetworkError(this.requiresIPv6)

                                return
                            }
                        }
                        is ParserException -> {
                            // Only this exact parser message maps to 1060 with the
                            // stream-unavailable title; any other parser error becomes 1061 with
                            // no title.
                            if ((sourceException.message ?: "").contains("inputStream does not contain a valid media presentation description")) {
                                code = 1060
                                message = "Stream unavailable"
                                title = R.string.player_error_stream_unavailable
                            } else {
                                code = 1061
                            }
                        }
                        is BehindLiveWindowException -> {
                            // Handled in place without onError: the player is given t() and e(),
                            // then the method returns; only sendErrorReport may run, so the user
                            // callback is never invoked.
                            code = 1070
                            message = "Behind live window"
                            title = R.string.player_error_behind_live_window

                            val oqeePlayer = player
                            if (oqeePlayer != null) {
                                val currentMediaSource = mediaSource
                                logError(
                                    "BehindLiveWindowException: content position = $contentPosition, content duration = $contentDuration, content buffered position = ${oqeePlayer.Z()}, buffered position = ${oqeePlayer.E()}, total buffered duration = ${oqeePlayer.i()}, mediaSource = $currentMediaSource => going back to live",
                                    cause.cause
                                )
                                oqeePlayer.t()
                                oqeePlayer.e()
                                if (contentPosition < 0L && contentDuration > 0L && currentMediaSource != null) {
                                    logInfo("BehindLiveWindowException: nominal case, no error reporting.")
                                } else {
                                    sendErrorReport(code, message, cause)
                                }
                                return
                            }
                        }
                        is DrmSession.DrmSessionException -> {
                            logError("DrmSessionException: $cause")
                            title = R.string.player_error_drm_license
                            // The cause chain is unwrapped step by step: an ApiException is mapped
                            // through handleDrmApiException, a cancellation returns silently, and
                            // each level that does not match gets its own code, 1087, 1088 or
                            // 1089.
                            if (cause.cause is MediaDrmCallbackException) {
                                val callbackException = cause.cause as MediaDrmCallbackException
                                cause = callbackException
                                if (callbackException.cause is OqeeMediaDrmCallBack.DrmRequestException) {
                                    val drmRequestException = callbackException.cause as OqeeMediaDrmCallBack.DrmRequestException
                                    cause = drmRequestException
                                    when (val drmRequestCause = drmRequestException.cause) {
                                        is ApiException -> {
                                            // A null result means the case was already passed to
                                            // the callback (parental code or subscription), so no
                                            // error is raised.
                                            val handleDrmApiException = handleDrmApiException(drmRequestCause) ?: return
                                            code = handleDrmApiException.first
                                            message = handleDrmApiException.second
                                            title = handleDrmApiException.third
                                        }
                                        is CancellationException -> {
                                            return
                                        }
                                        else -> {
                                            code = 1087
                                        }
                                    }
                                } else {
                                    code = 1088
                                }
                            } else {
                                code = 1089
                            }
                        }
                        else -> code = 1099
                    }
                }
                1 -> {
                    m5.a_2.f(type == 1)
                    val rendererException = Objects.requireNonNull(error.cause) as Exception
                    cause = rendererException
                    logError("Renderer exception: $cause")
                    when (rendererException) {
                        is MediaCodecRenderer.DecoderInitializationException -> {
                            // The decoder diagnostic string picks the code: error_neg_1 gives
                            // 1115, error_1100 gives 1113, error_1101 gives 1114, and any other
                            // gives 1111.
                            code = when (rendererException.e) {
                                "android.media.MediaCodec.error_neg_1" -> 1115
                                "android.media.MediaCodec.error_1100" -> 1113
                                "android.media.MediaCodec.error_1101" -> 1114
                                else -> 1111
                            }
                            // While retries remain, the method returns so the IDLE branch can
                            // retry; only once the budget is spent are details logged and the
                            // error raised.
                            canRetry = true
                            if (remainingRetryCount > 0) {
                                return
                            }
                            logError("DecoderInitializationException: ${rendererException.e}")
                            logError("codecInfo: ${rendererException.d}")
                            logError("mimeType: ${rendererException.a}")
                            logError("secureDecoderRequired: ${rendererException.c}")
                            logError("videoFormatsHistory: $videoFormatsHistory")
                            message = "Decoder initialization error"
                            title = R.string.player_error_decoder_initialization
                            tryDownloadNet = true
                        }
                        is DecoderException -> {
                            code = 1116
                            logError("DecoderException: $cause")
                            message = "Decoder error"
                            speedTestJob = launch {
                                tryDownloadNet = true
                                logAndReport(LOG_TAG, "[ERR] $LOG_TAG DecoderException: $cause", cause)
                            }
                        }
                        is MediaCodec.CryptoException -> {
                            // Code is the crypto error code plus 1120. Example: errorCode 2 gives
                            // 1122.
                            code = rendererException.errorCode + 1120
                            logError("CryptoException: $cause")
                            message = "Erreur de DRM: ${rendererException.message}"
                            title = R.string.player_error_drm
                            if (rendererException.errorCode == MediaCodec.CryptoException.ERROR_NO_KEY) {
                                logWarning("ERROR_NO_KEY")
                                canRetry = true
                                if (remainingRetryCount > 0) {
                                    return
                                }
                            } else if (rendererException.errorCode == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION) {
                                logWarning("ERROR_INSUFFICIENT_OUTPUT_PROTECTION")
                                onDisplayProtectionError()
                                canRetry = true
                                return
                            }
                        }
                        is MediaCodec.CodecException -> {
                            code = 1140
                            message = "Codec error"
                            title = R.string.player_error_codec_error
                            tryDownloadNet = true

                            logError("CodecException: ${rendererException.diagnosticInfo}")
                            logError("errorCode: ${rendererException.errorCode}")
                            logError("isTransient: ${rendererException.isTransient}")
                            logError("isRecoverable: ${rendererException.isRecoverable}")
                        }
                        is IllegalStateException -> {
                            logError("IllegalStateException: $cause")
                            code = 1150
                            canRetry = true
                            if (remainingRetryCount > 0) {
                                return
                            }
                        }
                        is ExoTimeoutException -> {
                            // Code is the timeout exception's a value plus 1160.
                            code = rendererException.a + 1160
                            logError("ExoTimeoutException: $cause")
                        }
                        else -> code = 1199
                    }
                }
                2 -> {
                    m5.a_2.f(type == 2)
                    // Type 2 expects a RuntimeException cause; it is code 1200 and retryable like
                    // a decoder init failure.
                    cause = Objects.requireNonNull(error.cause) as RuntimeException
                    logError("Unexpected exception: $cause")
                    code = 1200
                    canRetry = true
                    if (remainingRetryCount > 0) {
                        return
                    }
                }
                3 -> {
                    code = 1400
                    logError("Remote exception: $error")
                }
                else -> {
                    logError("Unexpected exception type: ${error.d}")
                    code = 1500
                }
            }

            // tryDownloadNet is passed as onError's reloadUrl, and consumeError decides whether
            // the error is reported.
            onError(code, message, title, tryDownloadNet, cause, shouldReport = consumeError)
            return
        }

        // name of the playback error code
        val errorCodeName = when (val errorCode = error.a) {
            // These names serve only the log line below, for errors that arrive while the state is
            // STOP or RELEASE; codes of 1000000 and above are labelled custom.
            5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
            5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
            1000 -> "ERROR_CODE_UNSPECIFIED"
            1001 -> "ERROR_CODE_REMOTE_ERROR"
            1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
            1003 -> "ERROR_CODE_TIMEOUT"
            1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
            2000 -> "ERROR_CODE_IO_UNSPECIFIED"
            2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
            2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
            2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
            2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
            2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
            2006 -> "ERROR_CODE_IO_NO_PERMISSION"
            2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
            2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
            3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
            3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
            3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
            3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
            4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
            4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
            4003 -> "ERROR_CODE_DECODING_FAILED"
            4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
            4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
            6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
            6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
            6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
            6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
            6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
            6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
            6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
            6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
            6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
            else -> if (errorCode >= 1000000) "custom error code" else "invalid error code"
        }
        Log.i(
            LOG_TAG,
            "onPlayerError: not handling error '$type / $message / $errorCodeName' because state = $state, url = ${mediaSource?.f()?.c?.a}"
        )
    }

    /**
     * Returns true when no key list has been recorded yet; otherwise the answer is true only if
     * some group whose c.d is 2 has a format with positive r and s that is free of DRM, forced
     * clear, or whose first key id is in the usable key list.
     */
    private fun haveVideoTrackPlayable(): Boolean {
        val playable = trackSelectionLimiter.mediaDrmsKeysAvailable == null ||
            (player?.I()?.a?.filter { it.c.d == 2 } ?: listOf()).any { group ->
                val trackGroup = group.c
                val formats = mutableListOf<n>().apply {
                    repeat(trackGroup.a) {
                        add(trackGroup.e[it])
                    }
                }.filter { it.r > 0 && it.s > 0 }
                formats.any { outputFormat ->
                    // a track without DRM is always playable
                    val drmInitData = outputFormat.p ?: return@any true
                    val drmInitDataInfo = mutableListOf<com.google.android.exoplayer2.drm.b_2.b_3>().apply {
                        repeat(drmInitData.e) {
                            add(drmInitData.a[it])
                        }
                    }
                    // Each scheme's key ids are parsed from schemeData.f with q3.c_2.b; a null
                    // result counts as unplayable.
                    drmInitDataInfo.any { schemeData ->
                        val supportedUUIDs = parseKeyIds(schemeData.f, q3.c_2.b)

                        // allow to force clear track
                        if (supportedUUIDs != null && supportedUUIDs.isEmpty()) {
                            return@any true
                        }

                        // Only the first key id is compared against the keys reported usable by
                        // onKeyStatusChangeListener.
                        supportedUUIDs
                            ?.firstOrNull()
                            ?.let {
                                trackSelectionLimiter.mediaDrmsKeysAvailable?.contains(it)
                            } ?: false
                    }
                }
            }
        if (!playable) {
            Log.w(LOG_TAG, "don't have any playable video")
        }
        return playable
    }

    /**
     * Returns the code, message and title for a DRM API failure, or null when the failure was
     * handed to a callback instead.
     */
    private fun handleDrmApiException(apiException: ApiException): Triple<Int, String?, Int>? {
        var message: String? = "ApiException: ${apiException.code} / ${apiException.message}"
        // A parental code request is not an error: the callback asks for the code and the caller
        // returns without onError.
        if (apiException.code == "need_parental_code") {
            logInfo("onDrmSessionManagerError if ERROR_NEED_PARENTAL_CODE")
            callback?.onCydaZaRequest()
            return null
        }
        var title = R.string.player_error_drm_license
        val code: Int
        when {
            apiException.code == "need_subscription" -> {
                // A LIVE need_subscription with a promo token or the CanalPlus group flag goes to
                // onNeedSubscription; any other need_subscription is error 1082.
                if (mediaFormat == Format.LIVE && (tokenPromo != null || isCanalPlusGroup)) {
                    logInfo("onDrmSessionManagerError if ERROR_NEED_SUBSCRIPTION on format LIVE with isCanalPlusGroup = $isCanalPlusGroup or promos")
                    callback?.onNeedSubscription()
                    return null
                }
                code = 1082
                logError("onDrmSessionManagerError unexpected need subscription")
                logInfo("url: ${mediaSource?.f()?.c?.a}")
                logInfo("rights token: ${if (TokenService.rightsToken.payload != null) "present" else "absent"}")
            }
            apiException.code == "geo_blocked" -> {
                code = 1600
                title = R.string.player_error_geo_blocked
            }
            apiException.code == "vpn_blocked" -> {
                code = 1601
                title = R.string.player_error_vpn_blocked
            }
            apiException.code == "too_many_streams" -> {
                code = 1602
                title = R.string.player_error_too_many_streams
            }
            apiException.code == "too_many_devices" -> {
                code = 1603
                title = R.string.player_error_too_many_devices
            }
            // HTTP causes are mapped by status: 403 gives 1084, 502 gives 1085, 418 depends on the
            // status message, and every other status gives 1086.
            apiException.cause is HttpError -> {
                message = apiException.cause?.message
                val httpError = apiException.cause as HttpError
                code = when (httpError.code) {
                    403 -> 1084
                    502 -> 1085
                    // payment_refused and suspended_account give 1301, closed_account gives 1303,
                    // and any other 418 message gives 1302.
                    418 -> when (httpError.statusMessage) {
                        "payment_refused", "suspended_account" -> 1301
                        "closed_account" -> 1303
                        else -> 1302
                    }
                    else -> 1086
                }
            }
            // Only codes not matched above reach this check; an IOException cause gives 1083 and
            // anything else 1081, always with the DRM licence title.
            apiException.cause is IOException -> {
                message = apiException.cause.toString()
                code = 1083
            }
            else -> code = 1081
        }
        return Triple(code, message, title)
    }

    /**
     * Both the flag and the callback are handled on a background coroutine, so callers return
     * before the callback runs.
     */
    private fun onDisplayProtectionError() {
        launch(Dispatchers.Default) {
            displayProtectionErrorShown = true
            callback?.onDisplayProtectionError()
        }
    }

    /**
     * Replaced by each decoder error and cancelled by the PlayerSourceUrl overload of
     * updateSource.
     */
    private var speedTestJob: Job? = null
    private var videoFormatsHistory: MutableList<n> = ArrayList()

    /**
     * Rebuilds the quality list and the audio and subtitle track lists from the new tracks, then
     * reapplies the language preferences.
     */
    override fun onTracksChanged(tracks: f0_2) {
        playerQualityHelper?.apply {
            // An empty track set clears the qualities and still updates the selection, so no stale
            // quality remains selectable.
            if (tracks.a.size == 0) {
                qualities = emptyList()
                updateSelection()
            } else {
                Log.i("PlayerQualityHelper", "onTracksInfoChanged")
                qualities = mutableListOf<n>().apply {
                    tracks.a.forEach { trackGroup ->
                        for (i in 0 until trackGroup.c.a) {
                            var format: n? = trackGroup.c.e[i]
                            // Formats with non-positive r or s are dropped, so only formats with
                            // positive values in both become qualities.
                            if (format != null && (format.r <= 0 || format.s <= 0)) format = null
                            format?.let {
                                // i divided by 8000 is logged as kB/s. Example: 4000000 logs 500.
                                Log.i("PlayerQualityHelper", "$it = ${it.i / 8000} kB/s")
                                add(it)
                            }
                        }
                    }
                }.apply {
                    // Sorted ascending by i, so the lowest value comes first.
                    if (size > 1) sortBy { it.i }
                }
                updateSelection()
            }
        }
        playerLanguagesHelper?.apply {
            Log.d("PlayerLanguagesHelper", "onTracksChanged")
            audios.clear()
            subtitles.clear()
            tracks.a.forEach { trackGroup ->
                for (index in 0 until trackGroup.c.a) {
                    val value = trackGroup.c.e[index]
                    // Only types 1 and 3 are kept, as audio and subtitle entries respectively.
                    val type = m5.q_2.h(value.m)
                    if (type != 1 && type != 3) continue
                    val selected = trackGroup.f[index]
                    Log.d("PlayerLanguagesHelper", "add track with format $value roleFlags ${value.f} selected $selected")
                    val language = value.d
                    var displayValue = ""
                    if (language != null) {
                        // A null language leaves an empty label; an empty string or "und" gives
                        // "Version originale".
                        displayValue = if (!TextUtils.isEmpty(language) && "und" != language) {
                            if ((value.f and 0x200) != 0) {
                                "Audio description"
                            } else {
                                val roleFlags = value.f
                                // Only the first matching role suffix is used, and the
                                // hearing-impaired suffix is added on top. Example: role flags
                                // 0x42 give " alternatif malentendant".
                                var suffix = when {
                                    (roleFlags and 2) != 0 -> " alternatif"
                                    (roleFlags and 4) != 0 -> " secondaire"
                                    (roleFlags and 8) != 0 -> " avec commentaires"
                                    else -> ""
                                }
                                if ((roleFlags and 0x440) != 0) {
                                    suffix += " malentendant"
                                }
                                getLanguageDisplayName(language, (value.f and 0x40) != 0) + suffix
                            }
                        } else {
                            "Version originale"
                        }
                    }
                    val trackData = TrackData(value, displayValue, selected)
                    when (type) {
                        1 -> audios.add(trackData)
                        3 -> subtitles.add(trackData)
                    }
                }
            }
            // Applied after both lists are rebuilt, so the preferences are matched against the
            // current tracks.
            updatePreferredAudioLanguage(preferredAudioLanguage, selectedAudioLanguage)
            updatePreferredSubtitleLanguage(preferredSubtitleLanguage, selectedSubtitleLanguage)
        }
    }

    /**
     * Each subtitle URL with a .vtt or .ttml ending becomes its own source, merged around the
     * result so far; two subtitles therefore give two nested merges, and other extensions are
     * skipped with a warning.
     */
    private fun addSubtitles(mediaSource: i_2, subtitlesUrls: Map<String, String>): i_2 {
        // Subtitles use a separate data source factory on the intercepted client, so the header
        // set in buildMediaSource does not reach subtitle requests.
        val mediaSourceFactory = w3.b_2.a_2(baseOkHttpClient.withConfig(null))
        var newMediaSource = mediaSource
        subtitlesUrls.forEach { (language, subtitleUrl) ->
            val subtitleMimeType = when {
                subtitleUrl.endsWith(".vtt") -> "text/vtt"
                subtitleUrl.endsWith(".ttml") -> "application/ttml+xml"
                else -> {
                    logWarning("Expecting .vtt or .ttml subtitle extension but have : $subtitleUrl")
                    null
                }
            }
            if (subtitleMimeType != null) {
                val subtitleBuilder = r_2.l_2.a_2(Uri.parse(subtitleUrl))
                    .apply {
                        b = subtitleMimeType
                        // The map key is used as the subtitle's language.
                        c = language
                    }
                val subtitle = r_2.l_2(subtitleBuilder)
                val subtitleMediaSource = com.google.android.exoplayer2.source.s_2(
                    subtitle,
                    mediaSourceFactory,
                    com.google.android.exoplayer2.upstream.a_2(),
                    true,
                )
                newMediaSource =
                    MergingMediaSource(newMediaSource, subtitleMediaSource)
            }
        }

        return newMediaSource
    }

    /**
     * These listener callbacks are left empty, so these player events have no effect here.
     */
    override fun onPlaybackParametersChanged(playbackParameters: w) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    /**
     * Set repeatMode of the exoplayer
     * @param repeatMode new repeatMode of the exoplayer
     */
    fun setRepeatMode(repeatMode: Int) {
        player?.P(repeatMode)
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onMediaItemTransition(mediaItem: r_2?, reason: Int) {
    }

    @Deprecated("Deprecated in Java")
    override fun onSeekProcessed() {
    }

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<*>) {
    }

    override fun onCues(
        cueGroup: z4.c_2,
    ) {
    }

    override fun onMetadata(metadata: k4.a_2) {
    }

    override fun onVideoSizeChanged(videoSize: n5.p_2) {
    }

    fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    fun onAudioAttributesChanged(audioAttributes: com.google.android.exoplayer2.audio.a_2) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    override fun onTrackSelectionParametersChanged(parameters: j5.m_2) {
    }

    fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
    }

    fun onPlaylistMetadataChanged(mediaMetadata: s_2) {
    }

    fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onEvents(player: x_2, events: x_2.b_2) {
    }

    override fun onAvailableCommandsChanged(availableCommands: x_2.a_2) {
    }

    override fun onDeviceInfoChanged(deviceInfo: com.google.android.exoplayer2.i_2) {
    }

    /**
     * Zero whenever the duration is unknown or non-positive; a negative or zero position also
     * reads as zero.
     */
    val contentPosition: Long
        get() = if (contentDuration != 0L) player?.B()?.takeIf { it > 0L } ?: 0L else 0L

    override fun onMediaMetadataChanged(mediaMetadata: s_2) {
    }

    /**
     * Updates the video surface size used for the quality selection
     */
    private val videoSurfaceLayoutChangeListener = View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
        playerQualityHelper?.run {
            // Only the width and height of the new layout matter. Example: left 0, right 1920, top
            // 0 and bottom 1080 give a 1920 by 1080 rect.
            surfaceRect = Rect(0, 0, right - left, bottom - top)
            updateSelection(surfaceRect)
        }
    }

    /**
     * Detaches the ads player, releases every entry in both loader maps, then drops the loader, so
     * the next updateSource builds a new one through initAdsLoader.
     */
    fun clearAds() {
        adsLoader?.let { loader ->
            loader.l?.let { adsPlayer ->
                adsPlayer.s(loader.d)
                loader.l = null
                loader.g()
            }
            loader.j = null
            loader.f.values.forEach { it.release() }
            loader.f.clear()
            loader.e.values.forEach { it.release() }
            loader.e.clear()
        }
        adsLoader = null
    }

    /**
     * Captures the digits between /live/ and the next slash. Example: a path containing /live/42/
     * yields "42".
     */
    private val ottLiveStreamRegex: Regex = Regex(""".*/live/([0-9]+)/.*""")
    private val rashLiveStreamRegex: Regex = Regex(""".*/stream?.*service=([0-9]+)&.*""")
    private val replayStreamRegex: Regex = Regex(""".*/oqee-replay-([0-9]+/[0-9]+)/.*""")

    /**
     * Set when state 4 arrives and cleared by play; it keeps a later IDLE from triggering a retry.
     */
    private var ended = false

    /**
     * Converts each key id to a UUID and updates a copy of the limiter's key list: usable keys are
     * added, expired keys removed, and output-not-allowed raises the display protection error
     * without changing the list.
     */
    private val onKeyStatusChangeListener =
        g_2.f_2 { _: g_2, sessionId: ByteArray, exoKeyInformation: List<g_2.c_2>, _: Boolean ->
            logInfo("New key status for sessionId = ${sessionId.toHexString()}")
            val mapped = exoKeyInformation.map { keyStatus ->
                val keyId = keyStatus.b
                // key id as hexadecimal string, formatted as an UUID
                val hexChars = CharArray(keyId.size * 2)
                // Each byte becomes two hex digits, high nibble first; masking with 0xff keeps
                // negative bytes in the 0 to 255 range.
                for (i in keyId.indices) {
                    val value = keyId[i].toInt() and 0xff
                    hexChars[i * 2] = HEX_CHARS[value ushr 4]
                    hexChars[i * 2 + 1] = HEX_CHARS[value and 0xf]
                }
                // Dashes inserted at 8, 13, 18 and 23 turn 32 hex digits into the 8-4-4-4-12
                // layout that UUID.fromString expects, so this assumes 16-byte key ids.
                val formattedKeyId = StringBuilder(String(hexChars))
                    .insert(8, "-")
                    .insert(13, "-")
                    .insert(18, "-")
                    .insert(23, "-")
                    .toString()
                keyStatus.a to UUID.fromString(formattedKeyId)
            }
            val mediaDrmsKeysAvailable =
                (trackSelectionLimiter.mediaDrmsKeysAvailable ?: emptyList()).toMutableList()
            mapped.forEach { (status, mediaDrmSessionId) ->
                Log.d(LOG_TAG, "on receive key $mediaDrmSessionId with status $status")
                when (status) {
                    MediaDrm.KeyStatus.STATUS_USABLE -> {
                        logWarning("key $mediaDrmSessionId is now usable")
                        mediaDrmsKeysAvailable.add(mediaDrmSessionId)
                    }
                    MediaDrm.KeyStatus.STATUS_EXPIRED -> {
                        logWarning("key $mediaDrmSessionId is now expired")
                        mediaDrmsKeysAvailable.remove(mediaDrmSessionId)
                    }
                    MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED -> {
                        logWarning("key $mediaDrmSessionId is not allowed")
                        onDisplayProtectionError()
                    }
                }
            }
            // The list is assigned back as a whole, so readers such as haveVideoTrackPlayable
            // never see it half-updated.
            trackSelectionLimiter.mediaDrmsKeysAvailable = mediaDrmsKeysAvailable.toList()
        }

    /**
     * Expiration updates are only logged.
     */
    private val onDrmKeyExpirationListener = g_2.e_2 { _: g_2, sessionId: ByteArray, expirationTimeMs: Long ->
        logInfo("Expiration update: sessionId = ${sessionId.toHexString()}, expirationTimeMs = ${Date(expirationTimeMs)}")
    }

    private val onDrmEventListener =
        g_2.d_2 { _: g_2, sessionId: ByteArray?, event: Int, extra: Int, data: ByteArray? ->
            logInfo("New event received: sessionId = ${sessionId?.toHexString()}, event = $event, extra = $extra, data = ${data?.toHexString()}")
        }

    /**
     * A position from the end wins over a relative one; either way the one-shot seek callback is
     * cleared and the refresh callback runs, even without a player.
     */
    fun seekTo(positionFromEnd: Long?, relativePosition: Int?, refreshTimerCallback: (() -> Unit)? = null) {
        player?.let { player ->
            val position = when {
                positionFromEnd != null -> {
                    contentDuration - positionFromEnd
                }
                relativePosition != null -> {
                    // relativePosition is in ten-thousandths of the duration. Example: duration
                    // 600000 and 2500 give 150000.
                    contentDuration * relativePosition / 10000L
                }
                else -> null
            }
            if (position != null) {
                logInfo("seekTo: ready to seek to $position")
                player.x(position)
            } else {
                logWarning("seekTo: seek position cannot be computed because both positionFromEnd and relativePosition are null")
            }
        }

        refreshTimerCallback?.invoke()
        seekCallbackReady = null
    }

    /**
     * Seeks now if G() returns 3; otherwise the seek is stored and runs on the next callBackReady,
     * replacing any earlier pending seek.
     */
    fun seekToWhenReady(
        positionFromEnd: Long? = null,
        relativePosition: Int? = null,
        refreshTimerCallback: (() -> Unit)? = null,
    ) {
        logInfo("seekToWhenReady: add callback")
        if (player?.G() == 3) {
            seekTo(positionFromEnd, relativePosition, refreshTimerCallback)
        } else {
            // seek once the player is ready
            seekCallbackReady = object : PlayerCallback {
                override fun onReady(isFirstFrame: Boolean) {
                    seekTo(positionFromEnd, relativePosition, refreshTimerCallback)
                }
            }
        }
    }

    /**
     * Seeks to the current duration and sets play on.
     */
    fun backToLive() {
        player?.let { player ->
            player.x(contentDuration)
            player.z(true)
        }
    }

    fun getForceChannelId(): Int? = forceChannelId

    fun isCanalPlusGroup(): Boolean = isCanalPlusGroup

    fun getRequiresIPv6(): Boolean = requiresIPv6

    fun setForceChannelId(forceChannelId: Int?) {
        this.forceChannelId = forceChannelId
    }

    fun setCanalPlusGroup(canalPlusGroup: Boolean) {
        isCanalPlusGroup = canalPlusGroup
    }

    fun setRequiresIPv6(requires: Boolean) {
        requiresIPv6 = requires
    }

    /**
     * Non-positive durations read as zero, which turns off contentPosition and the end-of-stream
     * buffering check.
     */
    val contentDuration: Long
        get() = player?.o()?.takeIf { it > 0L } ?: 0L

    /**
     * rtsp URLs are tagged "Rash2", .mpd URLs "Dash", and everything else, including a missing
     * URL, "Player".
     */
    override val PLAYER_TAG: String
        get() {
            val currentSourceUrl = currentSourceUrl
            val streamUrl = (currentSourceUrl as? OttStreamPlayerSourceUrl)?.streamUrl
                ?: (currentSourceUrl as? RashStreamPlayerSourceUrl)?.streamUrl
            if (streamUrl != null) {
                if (streamUrl.startsWith("rtsp://")) {
                    return "Rash2"
                }
                if (streamUrl.endsWith(".mpd")) {
                    return "Dash"
                }
            }
            return "Player"
        }

    /**
     * Bytes are joined with the default ", " separator. Example: bytes 0x0a and 0xff give "0a,
     * ff".
     */
    private fun ByteArray.toHexString(): String =
        joinToString { eachByte -> "%02x".format(eachByte) }

    /**
     * False when there is no player.
     */
    override val isPlayingAd: Boolean
        get() = player?.h() ?: false
}
