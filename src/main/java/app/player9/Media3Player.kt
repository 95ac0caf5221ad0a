/*
 * Wraps an ExoPlayer behind the AbstractPlayer contract and turns each abstract call into player
 * commands or track selection parameters. The constructor builds the data sources, the DRM-aware
 * track selector, the load control, the ad tracker and the SCTE-35 handler, in that order. Loading
 * goes through setMediaItem, which cancels any earlier load and runs setMediaItemInternal in a
 * coroutine. That coroutine may wait for HDMI, then updates the session and the published item,
 * rewrites language preferences, reconfigures ads and SCTE-35, hands the item to the player and
 * schedules marker messages. Marker messages live in pendingTrackJobs and are cancelled whenever a
 * new item loads or playback resets. handlePlaybackState maps ExoPlayer states to PlaybackState
 * and runs once at the end of init.
 */
package app.player9

import player.ads.Media3AdsTracker
import adsloader.AdsLoaderFactory
import analytics.AnalyticsTracker
import analytics.OverlayConfigurator
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import callbacks.AdsCallback
import common.BillingProvider
import common.MarkerMessageTarget
import debug.appendDecoderCounters
import device.MediaRequestExtender
import device.PlayerEnvironment
import diagnostics.DefaultPlaybackSession
import diagnostics.Diagnostics
import diagnostics.PlaybackSession
import drm.DrmSessionProvider
import app.error2.ErrorTag as PlayerErrorHandler
import features.FeatureSet
import filter.ResultList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Media3EventLogger
import logging.Media3LogBridge
import net.soldenia.player.core.AbstractPlayer
import net.soldenia.player.core.AdCuePoints
import net.soldenia.player.core.HdmiChecker
import net.soldenia.player.core.HearingImpairedLanguage
import net.soldenia.player.core.KindCapabilities
import media.MediaItem
import media.MediaKind
import media.OffsetFromLiveEdge
import media.PlaybackPosition2 as PlaybackPosition
import media.PlaybackState
import media.PlayerCapabilities
import media.RegularPosition
import media.RegularScaledPosition
import net.soldenia.player.core.SeekStarted
import net.soldenia.player.core.StartPosition
import media.StreamType
import net.soldenia.player.core.Track
import media.TrackType
import media.UndefinedLanguage as UndeterminedLanguage
import net.soldenia.player.core.hdmi.HdmiPluggedTimeoutException
import network.LoadErrorPolicy
import okhttp3.OkHttpClient
import quality.TrackSelectionController
import roles.toRoleFlags
import ads.scte35.Scte35MetadataHandler
import app.drm.adaptive.DrmAdaptiveTrackSelectionFactory
import app.drm.adaptive.TrackSelectionParamsMgr
import transfer.MainThreadTransferListener
import transfer.TransferCallback
import views.ViewFactory
import java.util.Locale
import kotlin.math.ceil
import kotlin.time.Duration.Companion.hours
import androidx.media3.common.util.Log as Media3Log

class Media3Player(
    appContext: Context,
    service: OkHttpClient,
    enableTunneledPlayback: Boolean,
    analyticsTracker: AnalyticsTracker,
    featureSet: FeatureSet,
    overlayConfiguratorFactory: OverlayConfigurator,
    billingProvider: BillingProvider,
    attributionResolverFactory: HdmiChecker,
    httpClientProvider: PlaybackSession,
    metricsContextProvider: LoadErrorPolicy,
    statsListener: LoadErrorPolicy,
    vpnEventHandler: PlayerErrorHandler,
    playerProvider: Diagnostics,
    mediaRequestExtender: MediaRequestExtender
) : AbstractPlayer(vpnEventHandler, statsListener, playerProvider) {

    companion object {
        /**
         * Four hours; getTimeshiftWindowMs reports it as 14,400,000 ms for VIDEO_OTT items and 0
         * for every other kind.
         */
        val TIME_SHIFT_WINDOW = 4.hours
    }

    /**
     * Set to false only when an item starts from an OffsetFromLiveEdge position, and to true for
     * every other start position in setMediaItemInternal.
     */
    var liveSeekable = false
    /**
     * Coroutine running the latest setMediaItemInternal; setMediaItem cancels it before launching
     * a new one and stop cancels it, so a load still suspended, for example in the HDMI wait, does
     * not go on after a newer request.
     */
    var pendingJob: Job? = null
    /**
     * Created lazily by getVideoView and dropped by releaseVideoView; every use goes through a
     * safe call, so without a view the overlay updates are simply skipped.
     */
    var videoView: PlayerOverlayView? = null
    val trackStore: ResultList
    /**
     * Backing state for currentMediaItem; written when a new item is accepted and reset to null by
     * resetPlayback.
     */
    val mediaItemFlow = MutableStateFlow<MediaItem?>(null)
    /**
     * Marker messages scheduled on the player for the current item; cancelPendingTracks cancels
     * and clears them.
     */
    val pendingTrackJobs = ArrayList<PlayerMessage>()
    /**
     * Returned by getId as this player's identifier.
     */
    val logTag = "VantorMedia3"
    val capabilities: PlayerCapabilities
    override val currentMediaItem: StateFlow<MediaItem?>
    val appContext: Context
    val dataSourceFactory: ViewFactory
    val httpDataSourceFactory: OkHttpDataSource.Factory
    val mapper: HdmiChecker
    val playbackSession: PlaybackSession
    val player: ExoPlayer
    val debugInfo: PlaybackDebugInfo
    val imaAdsManager: Media3AdsTracker
    val scte35Manager: Scte35MetadataHandler
    val trackSelector: TrackSelectionParamsMgr

    /**
     * Construction order matters: trackStore must exist before the DRM session provider and the
     * adaptive selection factory that take it, and the player must be built before debugInfo, the
     * ad tracker, the SCTE-35 handler and trackSelector, which all receive it.
     */
    init {
        val viewFactory = ViewFactory(22)
        val adsLoaderFactory = AdsLoaderFactory(7)
        val playerListener = Media3PlayerListener(this)
        val analyticsListener = Media3AnalyticsListener(this)
        val drmComponentProvider = PlayerComponentProvider(this)
        val drmComponentProvider2 = PlayerComponentProvider(this)
        val trackStoreAction = Media3PlayerAction(this, 1)
        val trackStoreAction2 = Media3PlayerAction(this, 2)
        // This one ResultList is passed twice to the DRM session provider and once to the adaptive
        // track selection factory, and updateTrackFilter writes into it.
        trackStore = ResultList(trackStoreAction, trackStoreAction2, diagnostics)

        // isSeekable reads ci.seekable from this map, so a kind missing from the map is never
        // reported seekable.
        capabilities = PlayerCapabilities(
            mapOf(
                MediaKind.VIDEO_RASH to KindCapabilities(false),
                MediaKind.VIDEO_OTT to KindCapabilities(true),
                MediaKind.IMAGE to KindCapabilities(false)
            )
        )
        currentMediaItem = mediaItemFlow.asStateFlow()
        // Routes the library's internal log output through the bridge.
        Media3Log.setLogger(Media3LogBridge())

        this.appContext = appContext
        dataSourceFactory = viewFactory
        // Media requests use this factory, wrapped below by DefaultDataSource so that local and
        // asset URIs also work and a transfer listener sees each transfer; DRM license requests
        // get a second factory over the same OkHttp client that is not wrapped.
        httpDataSourceFactory = OkHttpDataSource.Factory(service)
        val drmHttpDataSourceFactory = OkHttpDataSource.Factory(service)
        val defaultDataSourceFactory = DefaultDataSource.Factory(appContext, httpDataSourceFactory)
        val handler = Handler(Looper.getMainLooper())
        // The transfer listener is given a Handler bound to the main looper together with the
        // callback built from the diagnostics, the request extender and this player.
        defaultDataSourceFactory.setTransferListener(
            MainThreadTransferListener(handler, TransferCallback(playerProvider, mediaRequestExtender, this))
        )
        val mediaSourceFactory = DefaultMediaSourceFactory(defaultDataSourceFactory)
        // Each argument is a new PlayerComponentProvider bound to this player; the media source
        // factory uses the first as the ads loader provider and the second as the ad view
        // provider.
        mediaSourceFactory.setLocalAdInsertionComponents(PlayerComponentProvider(this), PlayerComponentProvider(this))
        mediaSourceFactory.setDrmSessionManagerProvider(
            DrmSessionProvider(
                trackStore,
                drmHttpDataSourceFactory,
                drmComponentProvider,
                drmComponentProvider2,
                trackStore,
                overlayConfiguratorFactory
            )
        )
        // The same policy object handles load errors for every media source this factory creates.
        mediaSourceFactory.setLoadErrorHandlingPolicy(metricsContextProvider)
        mapper = attributionResolverFactory
        playbackSession = httpClientProvider

        val builder = ExoPlayer.Builder(appContext)
        val adaptiveTrackSelectionFactory = DrmAdaptiveTrackSelectionFactory(trackStore, httpClientProvider)
        val defaultTrackSelector = DefaultTrackSelector(appContext, adaptiveTrackSelectionFactory)
        // Starts from the selector's default parameters; tunneling follows the constructor flag,
        // and SD-only devices are capped at standard-definition video size.
        val parametersBuilder = defaultTrackSelector.parameters.buildUpon()
        parametersBuilder.setForceHighestSupportedBitrate(false)
        parametersBuilder.setTunnelingEnabled(enableTunneledPlayback)
        if (PlayerEnvironment.isSdOnlyDevice()) {
            parametersBuilder.setMaxVideoSizeSd()
        }
        defaultTrackSelector.setParameters(parametersBuilder.build())
        builder.setTrackSelector(defaultTrackSelector)
        // Arguments in order: minimum and maximum buffer of 50 s each, 100 ms buffered before
        // first playback, and 700 ms buffered before resuming after a rebuffer.
        builder.setLoadControl(
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(50000, 50000, 100, 700)
                .build()
        )
        builder.setRenderersFactory(Media3RenderersFactory(appContext))
        builder.setMediaSourceFactory(mediaSourceFactory)
        player = builder.build()
        debugInfo = PlaybackDebugInfo(player)

        imaAdsManager = Media3AdsTracker(
            appContext,
            player,
            adsLoaderFactory,
            Media3PlayerHandler(this, 1),
            Media3PlayerAction(this, 3),
            AdsCallback(this, 25)
        )
        scte35Manager = Scte35MetadataHandler(appContext, billingProvider, service, player, Media3PlayerAction(this, 0))
        trackSelector = TrackSelectionParamsMgr(
            analyticsTracker,
            Media3PlayerHandler(this, 0),
            featureSet,
            playerProvider,
            player,
            trackStore,
            debugInfo
        )

        // Listeners are attached only after every component exists; then the current state is
        // pushed once so the abstract layer starts in a known state, for example STOPPED while the
        // new player is idle.
        player.addListener(playerListener)
        player.addAnalyticsListener(Media3EventLogger())
        player.addAnalyticsListener(analyticsListener)
        handlePlaybackState(player.playbackState, player.isPlaying)
    }

    /**
     * Runs in the coroutine started by setMediaItem and can suspend in the HDMI wait. Order of
     * steps: optional reset, HDMI wait, same-item shortcut, session and flow update, language
     * preferences, marker cleanup, ad setup, SCTE-35 setup, loading and preparing, seek
     * bookkeeping, marker scheduling.
     */
    private suspend fun setMediaItemInternal(mediaItem: MediaItem?, previousAbsolutePositionMs: Long?) {
        val message = "setMediaItemInternal: mediaItem = $mediaItem, previousAbsolutePositionMs = $previousAbsolutePositionMs"
        synchronized(PlayerEnvironment.logLock) {
            Log.d("VantorMedia3", message, null)
        }
        val playbackState = player.playbackState
        val previousItem = currentMediaItem.value
        // A kind change on a non-idle player stops everything first. Null after a previous item
        // whose kind is set counts as a change, so it stops playback; null on an idle player only
        // returns and leaves currentMediaItem as it was.
        if (playbackState != Player.STATE_IDLE && previousItem != null && previousItem.mediaType != mediaItem?.mediaType) {
            resetPlayback()
        }
        if (mediaItem == null) return

        val hdmiRequirement = mediaItem.hdmiRequirement
        // On timeout the error is reported against the item and the load ends before the session
        // or the published item is touched.
        if (hdmiRequirement != null) {
            try {
                mapper.awaitHdmiPlugged(hdmiRequirement)
            } catch (e: HdmiPluggedTimeoutException) {
                reportError(mediaItem.id, e)
                return
            }
        }

        // Compares whole items: a request for the item already loaded only resumes playback and
        // skips reloading.
        if (previousItem == mediaItem) {
            play()
            return
        }

        // Needs the concrete DefaultPlaybackSession, and any other implementation throws
        // ClassCastException here. Events are cleared and the start time stamped again for every
        // new item.
        val session = playbackSession as DefaultPlaybackSession
        session.events.clear()
        session.startTimestamp = session.clock.now()
        session.mediaItem = mediaItem
        mediaItemFlow.update { mediaItem }

        val options = mediaItem.options
        val audioPreference = options?.audioLanguages
        val subtitlePreference = options?.subtitleLanguages

        // Current and requested languages are compared as sets, so the same languages in a
        // different order change nothing.
        val trackParams = player.trackSelectionParameters as DefaultTrackSelector.Parameters
        val drmParams = trackParams.buildUpon()
        val audioLanguages: Set<String> = audioPreference?.languages ?: emptySet()
        val subtitleLanguages: Set<String> = subtitlePreference?.languages ?: emptySet()

        if (trackParams.preferredAudioLanguages.toSet() != audioLanguages) {
            drmParams.setPreferredAudioLanguages(*audioLanguages.toTypedArray())
        }

        // The whole text block is skipped when the languages already match, so role flags keep
        // their earlier value; for example, a null subtitle preference while preferred text
        // languages are already empty leaves any hearing-impaired flags set.
        if (trackParams.preferredTextLanguages.toSet() != subtitleLanguages) {
            // A hearing-impaired request drops language preference in favour of role flags, no
            // preference clears both languages and role flags, and otherwise the listed languages
            // are preferred with the subtitle role.
            if (subtitlePreference is HearingImpairedLanguage) {
                drmParams.setPreferredTextLanguages()
                // caption + describes music and sound
                drmParams.setPreferredTextRoleFlags(1088)
            } else if (subtitlePreference == null) {
                drmParams.setPreferredTextLanguages()
                drmParams.setPreferredTextRoleFlags(0)
            } else {
                drmParams.setPreferredTextLanguages(*subtitleLanguages.toTypedArray())
                // subtitle
                drmParams.setPreferredTextRoleFlags(128)
            }
        }
        val b = drmParams.build()
        // Only a changed parameter set is logged and written to the player.
        if (trackParams != b) {
            val preferredAudio = b.preferredAudioLanguages
            val preferredText = b.preferredTextLanguages
            val applyMessage = "will apply new track selection parameters => preferred audio : $preferredAudio | preferred text : $preferredText"
            synchronized(PlayerEnvironment.logLock) {
                Log.d("VantorMedia3", applyMessage, null)
            }
            player.trackSelectionParameters = b
        }
        // Markers of the previous item are cancelled before the new item loads, so they cannot
        // fire against its timeline.
        cancelPendingTracks()

        // Prerolls and postrolls are converted with the same HTTP factory; if either list is
        // non-empty, the main item is converted with hasAds set.
        val inlineSources = options?.prerolls?.map { toMedia3MediaItem(it, httpDataSourceFactory) } ?: emptyList()
        val textSources = options?.postrolls?.map { toMedia3MediaItem(it, httpDataSourceFactory) } ?: emptyList()
        val hasExternalSources = !(inlineSources.isEmpty() && textSources.isEmpty())

        val imaAdsManager1 = imaAdsManager
        val shortenImaAds = mediaItem.extras?.containsKey("shorten_ima_ads") == true
        val hasVmapEmbedded = !(inlineSources.isEmpty() && textSources.isEmpty())
        val adSystem = options?.adTag
        // A tag starting with http becomes a URI, inline XML starting with <?xml becomes a
        // text/xml data URI, and anything else yields null; with no tag at all, the result depends
        // only on whether any prerolls or postrolls exist.
        val adValue: Uri? = if (adSystem == null) {
            if (hasVmapEmbedded) Uri.parse("") else null
        } else if (adSystem.startsWith("http") || adSystem.startsWith("https")) {
            Uri.parse(adSystem)
        } else if (adSystem.startsWith("<?xml")) {
            Util.getDataUriForString("text/xml", adSystem)
        } else {
            null
        }

        // If the resolved tag equals the one already set, the loader keeps its state and cue
        // points; a different tag releases the loader, attaches it to the player again, clears cue
        // points and removes the ad views.
        val isVmapEmpty = imaAdsManager1.adTagUri == adValue
        val watermarkResolver = imaAdsManager1.adsLoader
        if (!isVmapEmpty) {
            watermarkResolver.release()
            watermarkResolver.setPlayer(imaAdsManager1.player)
            imaAdsManager1.playerAttached = true

            val adsCuePoints = AdCuePoints(emptyList())
            // Listeners hear of cue points only when they actually change.
            if (imaAdsManager1.cuePoints != adsCuePoints) {
                imaAdsManager1.cuePoints = adsCuePoints
                imaAdsManager1.onCuePointsChanged.invoke(adsCuePoints)
            }
            videoView?.adViewGroup?.removeAllViews()
        }
        // Tag, roll lists and the shorten flag are written on every load, whether or not the tag
        // changed.
        imaAdsManager1.adTagUri = adValue
        watermarkResolver.prerollMediaItems = inlineSources
        watermarkResolver.postrollMediaItems = textSources
        watermarkResolver.shortenAds = shortenImaAds

        // SCTE-35 handling applies only to live VIDEO_RASH items.
        scte35Manager.isEnabledByPlayer = mediaItem.streamType == StreamType.LIVE &&
            mediaItem.mediaType == MediaKind.VIDEO_RASH

        // The consent provider is queried on every load, even when the handler is about to be
        // disabled. Enabling needs consented purposes and a non-empty consent string; otherwise
        // disable is called with a reason text.
        val userConsent = scte35Manager.consentProvider.invoke()
        if (scte35Manager.isEnabledByPlayer) {
            if (userConsent.purposesConsented) {
                val consentString = userConsent.consentString
                if (!consentString.isNullOrEmpty()) {
                    synchronized(PlayerEnvironment.logLock) {
                        Log.i("Scte35MetadataHdlr", "Enable", null)
                    }
                    scte35Manager.player.addListener(scte35Manager.metadataListener)
                } else {
                    scte35Manager.disable("Disable: expected purposes are not consented or user consent string is null or empty")
                }
            } else {
                scte35Manager.disable("Disable: expected purposes are not consented or user consent string is null or empty")
            }
        } else {
            scte35Manager.disable("Disable: disabled by main player")
        }

        val prepareEnded: Boolean
        val startPosition: StartPosition? = options?.startPosition
        // Each start-position kind decides how the item is handed to the player and whether
        // playback begins as soon as it is ready.
        when (startPosition) {
            is RegularPosition -> {
                // Explicit position: the item starts at the given milliseconds and plays when
                // ready.
                val mediaSource = toMedia3MediaItem(mediaItem, httpDataSourceFactory, hasAds = hasExternalSources)
                val t: Long = startPosition.position.ms
                player.setMediaItem(mediaSource, t)
                liveSeekable = true
                prepareEnded = true
            }
            is OffsetFromLiveEdge -> {
                // Live-edge offset: loaded at 0 with playWhenReady false and liveSeekable false,
                // so the item gets prepared but stays paused.
                val mediaSource = toMedia3MediaItem(mediaItem, httpDataSourceFactory, hasAds = hasExternalSources)
                player.setMediaItem(mediaSource, 0L)
                liveSeekable = false
                prepareEnded = false
            }
            is RegularScaledPosition -> {
                // Scaled position: the start is built into the converted item and the player is
                // told to reset its position, so the item's own start position applies.
                val t = startPosition.position.ms
                val mediaSource = toMedia3MediaItem(
                    mediaItem,
                    httpDataSourceFactory,
                    startPositionMs = t,
                    hasAds = hasExternalSources
                )
                player.setMediaItem(mediaSource, true)
                liveSeekable = true
                prepareEnded = true
            }
            null -> {
                // No start position: C.TIME_UNSET makes the player start at the item's default
                // position.
                val mediaSource = toMedia3MediaItem(mediaItem, httpDataSourceFactory, hasAds = hasExternalSources)
                player.setMediaItem(mediaSource, C.TIME_UNSET)
                liveSeekable = true
                prepareEnded = true
            }
        }
        // The loop option repeats all items; absent options mean no repeat.
        player.repeatMode = if (options?.loop == true) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        player.playWhenReady = prepareEnded
        videoView?.updateOverlay(true)
        // prepare comes after playWhenReady is set, so every case except the live-edge one starts
        // playing on its own once ready.
        player.prepare()

        // When an earlier absolute position is handed over, a SeekPositionListener is given that
        // position and SeekStarted is emitted, as seekTo does.
        if (previousAbsolutePositionMs != null) {
            player.addAnalyticsListener(SeekPositionListener(this, previousAbsolutePositionMs))
            sendEvent(SeekStarted)
        }

        // Each marker becomes a player message delivered at the marker's player position. Keeping
        // it after delivery lets it fire again whenever playback reaches that position again, for
        // example after a seek back or a loop. The messages are kept in pendingTrackJobs so they
        // can be cancelled later.
        options?.markers?.forEach { marker ->
            val switch = player.createMessage(MarkerMessageTarget(28, this, marker))
            pendingTrackJobs.add(switch)
            val positionMs = toPlayerPositionMs(marker.position)
            switch.setPosition(positionMs)
            switch.setDeleteAfterDelivery(false)
            switch.send()
        }
    }

    /**
     * Marks each scheduled message as processed, cancels any not yet cancelled, then empties the
     * list, so a second call finds nothing to do.
     */
    fun cancelPendingTracks() {
        pendingTrackJobs.forEach {
            it.markAsProcessed(true)
            if (!it.isCanceled) {
                it.cancel()
            }
        }
        pendingTrackJobs.clear()
    }

    /**
     * Flattens every track of every group of the given C.TRACK_TYPE_* into one list, passing each
     * track's format with its selected and supported flags to the mapper; with no matching groups
     * the list is empty.
     */
    private fun <T> getTracksOfType(type: Int, mapper: (Format, Boolean, Boolean) -> T): List<T> {
        val trackGroups = player.currentTracks
        return buildList {
            trackGroups.groups.filter { it.type == type }.map { group ->
                for (index in 0 until group.length) {
                    add(mapper(group.getTrackFormat(index), group.isTrackSelected(index), group.isTrackSupported(index)))
                }
            }
        }
    }

    /**
     * Idle becomes STOPPED, ready becomes PLAYING or PAUSED by isPlaying, and ended becomes ENDED;
     * any other value updates nothing.
     */
    fun handlePlaybackState(playbackState: Int, isPlaying: Boolean) {
        val message = "handlePlaybackState: playbackState = $playbackState, isPlaying = $isPlaying"
        synchronized(PlayerEnvironment.logLock) {
            Log.d("VantorMedia3", message, null)
        }
        when (playbackState) {
            Player.STATE_IDLE -> updateState(PlaybackState.STOPPED)
            Player.STATE_BUFFERING -> {
                // Example: duration 60,000 ms and position 58,000 ms leave a 2,000 ms gap, under
                // 3,000, so a live OTT item whose live offset exceeds the duration reports ENDED;
                // a zero duration never does.
                val t = normalizeTimeMs(player.currentPosition)
                val t0 = normalizeTimeMs(player.contentDuration)
                // a live OTT stream buffering close to its end is treated as ended
                val state = if (isBehindLiveEdge(normalizeTimeMs(player.currentLiveOffset), t0) && t0 > 0L && t0 - t < 3000L) {
                    PlaybackState.ENDED
                } else {
                    PlaybackState.BUFFERING
                }
                updateState(state)
            }
            Player.STATE_READY -> {
                updateState(if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED)
            }
            Player.STATE_ENDED -> {
                updateState(PlaybackState.ENDED)
            }
        }
    }

    /**
     * True only for a live item of kind VIDEO_OTT whose live offset exceeds the duration passed
     * in; getPosition and handlePlaybackState use it to choose between the raw position and a
     * live-derived one.
     */
    fun isBehindLiveEdge(livePosition: Long, bufferedPosition: Long): Boolean {
        return isLive() && currentMediaItem.value?.mediaType == MediaKind.VIDEO_OTT && livePosition > bufferedPosition
    }

    /**
     * Finds the first track in a group of the matching C type whose format id equals the track's
     * id and pins it with an override for that type; if nothing matches, the builder is left
     * unchanged.
     */
    fun applyTrackOverride(track: Track, builder: DefaultTrackSelector.Parameters.Builder) {
        var match: Pair<androidx.media3.common.TrackGroup, Int>? = null
        for (group in player.currentTracks.groups) {
            val trackGroup = group.mediaTrackGroup
            val expectedType = when (track) {
                is Track.Audio -> C.TRACK_TYPE_AUDIO
                is Track.Subtitles -> C.TRACK_TYPE_TEXT
                is Track.Video -> C.TRACK_TYPE_VIDEO
            }
            if (trackGroup.type != expectedType) continue
            for (index in 0 until group.length) {
                if (group.getTrackFormat(index).id == track.id) {
                    match = Pair(trackGroup, index)
                    break
                }
            }
            if (match != null) break
        }
        if (match != null) {
            val (trackGroup, index) = match
            builder.setOverrideForType(TrackSelectionOverride(trackGroup, index))
        }
    }

    /**
     * Stops the player, clears the published item and the scheduled markers, and refreshes the
     * overlay; used by stop and when a new item changes kind.
     */
    fun resetPlayback() {
        player.stop()
        mediaItemFlow.update { null }
        cancelPendingTracks()
        videoView?.updateOverlay(true)
    }

    override fun getDuration(): Long {
        return normalizeTimeMs(player.contentDuration)
    }

    override fun getAudioTracks(): List<Track.Audio> {
        return getTracksOfType(C.TRACK_TYPE_AUDIO, ::getTrackFromAudioFormat)
    }

    /**
     * The superclass call comes first. Then any load in progress is cancelled and a new one is
     * launched in this player's coroutine scope; cancellation is cooperative, so an older load
     * stops at its next suspension point.
     */
    override fun setMediaItem(mediaItem: MediaItem?, previousAbsolutePositionMs: Long?) {
        super.setMediaItem(mediaItem, previousAbsolutePositionMs)
        pendingJob?.cancel()
        pendingJob = launch { setMediaItemInternal(mediaItem, previousAbsolutePositionMs) }
    }

    /**
     * Needs a current item whose kind is in the capabilities map with seekable set, plus a
     * duration the player knows.
     */
    override fun isSeekable(): Boolean {
        val roll = currentMediaItem.value
        if (roll != null) {
            val mediaKey = roll.mediaType
            if (mediaKey != null) {
                val ci = capabilities.byKind[mediaKey]
                if (ci != null && ci.seekable && player.contentDuration != C.TIME_UNSET) return true
            }
        }
        return false
    }

    override fun getVideoTracks(): List<Track.Video> {
        return getTracksOfType(C.TRACK_TYPE_VIDEO, ::getTrackFromVideoFormat)
    }

    /**
     * Only video supports automatic selection; other types are logged and ignored. Manual
     * selection is switched off, video constraints are opened to full range, then narrowed to the
     * preferred codec's MIME types and maximum bitrate and further by applyVideoConstraints before
     * the manager applies them.
     */
    override fun setAutoTrackSelection(t: TrackType) {
        if (t != TrackType.VIDEO) {
            val message = "setAutoTrackSelection for $t is not supported"
            synchronized(PlayerEnvironment.logLock) {
                Log.i("VantorMedia3", message, null)
            }
            return
        }
        val manager = trackSelector
        manager.isManualSelection = false
        val preferredVideo = manager.getPreferredVideo(false)
        val parameters = manager.currentParameters()
        val builder = parameters.buildUpon()
        builder.setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, false)
        builder.setMaxVideoSize(Int.MAX_VALUE, Int.MAX_VALUE)
        builder.setMinVideoFrameRate(0)
        builder.setMaxVideoFrameRate(Int.MAX_VALUE)
        builder.setPreferredVideoMimeTypes(*preferredVideo.codec.mimeTypes())
        builder.setMinVideoBitrate(0)
        builder.setMaxVideoBitrate(preferredVideo.maxBitrate)
        manager.applyVideoConstraints(builder, preferredVideo, preferredVideo.codec)
        manager.setParameters(builder.build())
    }

    override fun getCapabilities(): PlayerCapabilities {
        return capabilities
    }

    override fun getId(): String {
        return logTag
    }

    override fun getTrackSelectionController(): TrackSelectionController {
        return trackSelector
    }

    /**
     * Seeking to the current position only refreshes the overlay and emits no SeekStarted.
     * Otherwise a listener receives the position before the seek, SeekStarted is sent, and the
     * player seeks to the converted target.
     */
    override fun seekTo(position: PlaybackPosition) {
        if (getPosition() == toPlayerPositionMs(position)) {
            videoView?.updateOverlay(false)
            return
        }
        val message = "seekTo: $position"
        synchronized(PlayerEnvironment.logLock) {
            Log.d("VantorMedia3", message, null)
        }
        val currentPosition = getPosition()
        player.addAnalyticsListener(SeekPositionListener(this, currentPosition))
        sendEvent(SeekStarted)
        player.seekTo(toPlayerPositionMs(position))
    }

    /**
     * For a live item, unless isBehindLiveEdge holds, the position is duration minus live offset:
     * a 3,600,000 ms duration with a 10,000 ms offset reports 3,590,000. Otherwise the player's
     * current position is returned.
     */
    override fun getPosition(): Long {
        val t = normalizeTimeMs(player.currentPosition)
        if (isLive()) {
            val livePosition = normalizeTimeMs(player.currentLiveOffset)
            val bufferedPosition = normalizeTimeMs(player.contentDuration)
            if (!isBehindLiveEdge(livePosition, bufferedPosition)) {
                return bufferedPosition - livePosition
            }
        }
        return t
    }

    override fun getSubtitleTracks(): List<Track.Subtitles> {
        return getTracksOfType(C.TRACK_TYPE_TEXT, ::getTrackFromTextFormat)
    }

    /**
     * Returns the existing overlay or builds one bound to the player. On creation the SCTE-35
     * replacement view is removed from its previous parent before it is added to the new overlay's
     * group, since an Android view can have only one parent.
     */
    override fun getVideoView(): View {
        synchronized(PlayerEnvironment.logLock) {
            Log.d("VantorMedia3", "getVideoView", null)
        }
        val currentView = videoView
        if (currentView != null) {
            return currentView
        }
        val overlayView = PlayerOverlayView(appContext, dataSourceFactory)
        overlayView.setPlayer(player)
        val newParentView = overlayView.scte35LiveAdsReplacementViewGroup
        if (scte35Manager.parentView != newParentView) {
            val adsView = scte35Manager.adsReplacementView
            scte35Manager.parentView?.removeView(adsView)
            newParentView.addView(adsView)
            scte35Manager.parentView = newParentView
        }
        videoView = overlayView
        return overlayView
    }

    /**
     * Ordinal 0 always plays, ordinal 1 only with no start position or the default one, ordinal 3
     * always plays, and every other kind is refused.
     */
    override fun canPlay(q_: MediaItem): Boolean {
        val defaultStart = StartPosition.DEFAULT
        // decided by the declaration order of MediaKind
        return when (q_.mediaType.ordinal) {
            0 -> true
            1 -> {
                val start = q_.options?.startPosition
                start == null || start == defaultStart
            }
            else -> q_.mediaType.ordinal == 3
        }
    }

    /**
     * A null track disables its type and clears that type's overrides, and audio is rejected with
     * IllegalArgumentException. A track of undetermined language is pinned by id through
     * applyTrackOverride; otherwise its languages and role flags become the preferences and
     * overrides for the type are cleared.
     */
    override fun setTrack(t: TrackType, track: Track?) {
        val message = "setTrack: set $track"
        synchronized(PlayerEnvironment.logLock) {
            Log.i("VantorMedia3", message, null)
        }
        if (track == null) {
            val builder = (player.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon()
            when (t) {
                TrackType.AUDIO -> throw IllegalArgumentException("Unsupported track type: $t")
                TrackType.VIDEO -> {
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, true)
                    builder.clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                }
                TrackType.SUBTITLES -> {
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                    builder.clearOverridesOfType(C.TRACK_TYPE_TEXT)
                }
            }
            player.trackSelectionParameters = builder.build()
            return
        }
        val builder = (player.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon()
        when (track) {
            is Track.Audio -> {
                if (track.language is UndeterminedLanguage) {
                    applyTrackOverride(track, builder)
                } else {
                    builder.clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                    builder.setPreferredAudioLanguages(*track.language.languages.toTypedArray())
                    builder.setPreferredAudioRoleFlags(track.roles.toRoleFlags())
                }
                // The channel limit applies on both audio paths, so choosing a stereo track caps
                // later audio selection at two channels.
                builder.setMaxAudioChannelCount(track.channelCount)
            }
            is Track.Subtitles -> {
                if (track.language is UndeterminedLanguage) {
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                    applyTrackOverride(track, builder)
                } else {
                    builder.clearOverridesOfType(C.TRACK_TYPE_TEXT)
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                    builder.setPreferredTextLanguages(*track.language.languages.toTypedArray())
                    builder.setPreferredTextRoleFlags(track.roles.toRoleFlags())
                }
            }
            is Track.Video -> {
                // Manual video selection pins size, frame-rate range, MIME types and, when known,
                // bitrate to this track. Example: 29.97 fps gives a range of 29 to 30; a rate of
                // zero or less leaves the upper bound unlimited. A null bitrate keeps the previous
                // bitrate bounds.
                trackSelector.isManualSelection = true
                builder.setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, false)
                builder.clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                val width = track.width
                val height = track.height
                builder.setMinVideoSize(width, height)
                builder.setMaxVideoSize(width, height)
                val frameRate = track.frameRate
                builder.setMinVideoFrameRate(frameRate.toInt())
                builder.setMaxVideoFrameRate(if (frameRate > 0) ceil(frameRate).toInt() else Int.MAX_VALUE)
                builder.setPreferredVideoMimeTypes(*track.codec.mimeTypes())
                val bitrate = track.bitrate
                if (bitrate != null) {
                    builder.setMinVideoBitrate(bitrate.toInt())
                    builder.setMaxVideoBitrate(bitrate.toInt())
                }
            }
        }
        player.trackSelectionParameters = builder.build()
    }

    override fun getTimeshiftWindowMs(mediaItem: MediaItem): Long {
        return when (mediaItem.mediaType) {
            MediaKind.VIDEO_OTT -> TIME_SHIFT_WINDOW.inWholeMilliseconds
            else -> 0L
        }
    }

    /**
     * Builds a multi-line report: header, URI, ad position while an ad plays, network summary, a
     * state line, then video and audio format details with decoder counters, subtitles, live info
     * and error info, each only when present.
     */
    override fun getDebugInfo(): String {
        val info = debugInfo
        val s = StringBuilder("VantorMedia3-1.9.5 AndroidXMedia3/1.5.1_VANTOR-1.15.1")
        s.append('\n')
        val infoPlayer = info.player
        s.append(infoPlayer.currentMediaItem?.localConfiguration?.uri)
        s.append('\n')
        if (infoPlayer.isPlayingAd) {
            s.append("ad: ")
            s.append(info.adPosition.groupIndex)
            s.append("/")
            s.append(info.adPosition.indexInGroup)
            s.append('\n')
        }
        val networkSummary = info.network.summary
        if (networkSummary != null) {
            s.append(networkSummary)
            s.append('\n')
        }
        s.append("state:")
        val stateString = when (infoPlayer.playbackState) {
            Player.STATE_IDLE -> "idle"
            Player.STATE_BUFFERING -> "buffering"
            Player.STATE_READY -> "ready"
            Player.STATE_ENDED -> "ended"
            else -> "-"
        }
        s.append(stateString)
        s.append(" playWhenReady:")
        s.append(infoPlayer.playWhenReady)
        s.append(" item:")
        s.append(infoPlayer.currentMediaItemIndex)
        val videoFormat = infoPlayer.videoFormat
        if (videoFormat != null) {
            s.append('\n')
            s.append(videoFormat.sampleMimeType)
            s.append("(id:")
            s.append(videoFormat.id)
            s.append(" r:")
            s.append(videoFormat.width)
            s.append("x")
            s.append(videoFormat.height)
            s.append("@")
            s.append(videoFormat.frameRate)
            s.append(" par:")
            s.append(videoFormat.pixelWidthHeightRatio)
            s.append(" b:")
            // Integer division into kb/s, so 5,000,000 becomes 5000 and an unset bitrate of -1
            // prints 0.
            s.append(videoFormat.bitrate / 1000)
            s.append("kb/s)")
            val counters = infoPlayer.videoDecoderCounters
            if (counters != null) {
                appendDecoderCounters(counters, s)
            }
        }
        val audioFormat = infoPlayer.audioFormat
        if (audioFormat != null) {
            s.append('\n')
            s.append(audioFormat.sampleMimeType)
            s.append("(id:")
            s.append(audioFormat.id)
            s.append(" hz:")
            s.append(audioFormat.sampleRate)
            s.append(" ch:")
            s.append(audioFormat.channelCount)
            s.append(" l:")
            s.append(audioFormat.language)
            s.append(")")
            val counters = infoPlayer.audioDecoderCounters
            if (counters != null) {
                appendDecoderCounters(counters, s)
            }
        }
        val subtitles = info.subtitleInfo
        if (subtitles != null) {
            s.append('\n')
            s.append("subtitles: ")
            s.append(subtitles)
        }
        val liveInfo = info.liveInfo
        if (liveInfo != null) {
            s.append('\n')
            s.append(liveInfo)
        }
        val errorInfo = info.errorInfo
        if (errorInfo != null) {
            s.append('\n')
            s.append(errorInfo)
        }
        return s.toString()
    }

    override fun pause() {
        synchronized(PlayerEnvironment.logLock) {
            Log.d("VantorMedia3", "pause", null)
        }
        player.pause()
    }

    /**
     * Clears any error and prepares an idle player; a non-live item that has ended is sent back to
     * its default position so play starts over. The state is read once before prepare, so both
     * checks see the state at entry.
     */
    override fun play() {
        synchronized(PlayerEnvironment.logLock) {
            Log.d("VantorMedia3", "play", null)
        }
        setError(null)
        val playbackState = player.playbackState
        if (playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
        if (!isLive() && playbackState == Player.STATE_ENDED) {
            player.seekToDefaultPosition()
        }
        player.play()
    }

    override fun isLive(): Boolean {
        return player.isCurrentMediaItemLive
    }

    /**
     * Detaches the surface and drops the overlay, so the next getVideoView builds a new one.
     */
    override fun releaseVideoView() {
        synchronized(PlayerEnvironment.logLock) {
            Log.d("VantorMedia3", "releaseVideoView", null)
        }
        player.setVideoSurface(null)
        videoView = null
    }

    /**
     * Cancelling the pending load first keeps a load still in progress from starting playback
     * after the stop.
     */
    override fun stop() {
        synchronized(PlayerEnvironment.logLock) {
            Log.d("VantorMedia3", "stop", null)
        }
        pendingJob?.cancel()
        resetPlayback()
    }

    /**
     * Seeks to the start and calls prepare, which also takes a player that is idle out of idle.
     */
    override fun restart() {
        player.seekTo(0L)
        player.prepare()
    }

    /**
     * Lowercasing uses the root locale so the result does not depend on the device language; a
     * null manufacturer returns false.
     */
    override fun isSonyOrPhilipsDevice(): Boolean {
        val manufacturer = Util.MANUFACTURER?.lowercase(Locale.ROOT)
        return manufacturer == "sony" || manufacturer == "philips"
    }

    /**
     * Duplicate tracks collapse in the set; the other two arguments of update are passed as null.
     */
    override fun updateTrackFilter(list: List<Track>) {
        trackStore.update(null, list.toSet(), null)
    }
}
