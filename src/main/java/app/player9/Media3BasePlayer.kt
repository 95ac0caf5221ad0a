package app.player9

import android.content.Context
import android.view.View
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.ui.PlayerView
import ads.scte35.LiveAdsReplacementServerConfig
import app.error2.ErrorTag
import app.player.abr.NoOpListener
import app.player.abr.PlayerListener
import app.player.abr.StreamQualitySettings
import common.Clock as DeviceClock
import diagnostics.Diagnostics
import drm.LicenseSource as DiagnosticsInfoProvider
import drm.DrmSource
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import media.AudioCodec
import media.AudioTrack
import media.AvcCodec2
import media.BasePlayer
import media.CodecParser
import media.DrmScheme
import media.ErrorMapper
import media.FirstFrameEvent
import media.FirstFrameType
import media.HevcCodec2
import media.MediaItem
import media.MediaKind
import media.MediaTrack
import media.PlaybackPosition2
import media.PlaybackState
import media.PlaybackUtils
import media.PlayerCapabilities
import media.PlayerEvent
import media.PlayerReady
import media.ProtectedPlaybackHandler
import media.RegularPosition
import media.RegularScaledPosition
import media.OffsetFromLiveEdge
import media.SubtitleTrack
import media.TrackType
import media.TracksChangedEvent
import media.toSchemeData
import media.UnknownStreamType
import media.VideoSizeInfo
import media.VideoSizeInfoChangedEvent
import media.VideoTrack
import net.soldenia.player.core.KindCapabilities
import net.soldenia.player.core.hdmi.HdmiPluggedTimeoutException
import okhttp3.OkHttpClient

/**
 * The Media3 player that the DI graph puts last in the player controller's list: a BasePlayer
 * over media3's ExoPlayer for OTT streams (DASH, progressive), multicast streams from their
 * default start, and images. Media requests go through the app's OkHttpClient with the item's
 * headers; protected items wait for the display (ProtectedPlaybackHandler) and fetch their licence
 * with the item's licence headers and the rights token. Errors go through BasePlayer.handleError
 * (the error handler's retries and actions, mapped by [errorMapper]).
 * This player plays the item alone (no SCTE-35 or IMA ads).
 */
class Media3Player(
    private val appContext: Context,
    okHttpClient: OkHttpClient,
    private val tunneling: Boolean,
    /** The current network type, shown in the debug info. */
    private val networkTypeSupplier: () -> Any?,
    /** The user's stream quality (a StreamQualitySettings), applied to each new item. */
    private val qualitySettingsSupplier: () -> Any?,
    /** The rights token header for licence requests, as a Result of a header pair. */
    private val rightsTokenHeaderSupplier: () -> Any?,
    /** The SCTE-35 ad replacement server's config; only the other version replaces ads. */
    val liveAdsServerConfig: () -> LiveAdsReplacementServerConfig,
    private val protectedPlaybackHandler: ProtectedPlaybackHandler,
    private val diagnosticsInfoProvider: DiagnosticsInfoProvider,
    private val loadErrorPolicy: LoadErrorHandlingPolicy,
    errorMapper: ErrorMapper,
    errorTag: ErrorTag,
    logger: Diagnostics,
    private val clock: DeviceClock,
) : BasePlayer(errorTag, errorMapper, logger) {
    private val mediaItemState = MutableStateFlow<MediaItem?>(null)
    private val capabilities = PlayerCapabilities(
        mapOf(
            MediaKind.VIDEO_RASH to KindCapabilities(false),
            MediaKind.VIDEO_OTT to KindCapabilities(true),
            MediaKind.IMAGE to KindCapabilities(false),
        )
    )
    private val httpDataSourceFactory = OkHttpDataSource.Factory(okHttpClient)
    private val trackSelector = DefaultTrackSelector(appContext)
    private var pendingJob: Job? = null
    private var readySent = false
    private var startedAtMs = 0L
    private var playerView: PlayerView? = null

    /** Built on first use, on the main looper, with its listener. */
    private val playerLazy = lazy {
        trackSelector.setParameters(trackSelector.buildUponParameters().setTunnelingEnabled(tunneling))
        val drmProvider = DefaultDrmSessionManagerProvider().apply { setDrmHttpDataSourceFactory(httpDataSourceFactory) }
        val mediaSourceFactory = DefaultMediaSourceFactory(DefaultDataSource.Factory(appContext, httpDataSourceFactory))
            .setDrmSessionManagerProvider(drmProvider)
            .setLoadErrorHandlingPolicy(loadErrorPolicy)
        ExoPlayer.Builder(appContext)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
            .also { it.addListener(listener) }
    }
    /** The ExoPlayer, built on first use (the tunneling setting pushes its flag into its track selector). */
    val player: ExoPlayer by playerLazy

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) = handlePlaybackState()

        override fun onIsPlayingChanged(isPlaying: Boolean) = handlePlaybackState()

        override fun onPlayerError(error: PlaybackException) {
            logger.error(PLAYER_ID, "onPlayerError", error)
            handleError(mediaItemState.value?.uri, error)
        }

        override fun onTracksChanged(tracks: Tracks) = sendEvent(TracksChangedEvent)

        override fun onVideoSizeChanged(videoSize: VideoSize) =
            sendEvent(VideoSizeInfoChangedEvent(VideoSizeInfo(videoSize.width, videoSize.height)))

        override fun onRenderedFirstFrame() = sendEvent(FirstFrameEvent(FirstFrameType.Default))
    }

    override val playerListener: PlayerListener
        get() = NoOpListener

    override val isLive: Boolean
        get() = player.isCurrentMediaItemLive

    override val durationMs: Long
        get() = player.contentDuration.let { if (it == C.TIME_UNSET) 0L else it }

    /** The end of a live window is its live edge. */
    override val liveEdgeMs: Long
        get() = durationMs

    override val currentPosition: Long
        get() = player.currentPosition

    override fun getId() = PLAYER_ID

    override fun getCapabilities() = capabilities

    override fun getMediaItemFlow(): StateFlow<MediaItem?> = mediaItemState.asStateFlow()

    /** OTT video from any start and images; multicast video only from its default start. */
    override fun canPlay(mediaItem: MediaItem) = when (mediaItem.mediaType) {
        MediaKind.VIDEO_OTT, MediaKind.IMAGE -> true
        MediaKind.VIDEO_RASH -> mediaItem.mediaConfig?.startPosition == null
        else -> false
    }

    /**
     * The same item again only resumes. A new item waits for the display when it is protected, then
     * is loaded at the previous player's position, or else at its own start position.
     */
    override fun updateMediaItem(mediaItem: MediaItem?, previousAbsolutePositionMs: Long?) {
        super.updateMediaItem(mediaItem, previousAbsolutePositionMs)
        if (mediaItem == null) {
            stop()
            return
        }
        if (mediaItem == mediaItemState.value) {
            if (pendingJob?.isActive != true) play()
            return
        }
        pendingJob?.cancel()
        mediaItemState.value = mediaItem
        setState(PlaybackState.BUFFERING)
        pendingJob = launch {
            try {
                mediaItem.drmConfig?.let { protectedPlaybackHandler.resolveDeviceType(it) }
            } catch (e: HdmiPluggedTimeoutException) {
                handleError(mediaItem.uri, e)
                return@launch
            }
            val drmHeaders = if (mediaItem.drmConfig == null) emptyMap() else withContext(Dispatchers.IO) { licenceHeaders(mediaItem) }
            load(mediaItem, drmHeaders, previousAbsolutePositionMs)
        }
    }

    /** The item's licence headers and the rights token, when the token can be had. */
    private fun licenceHeaders(mediaItem: MediaItem): Map<String, String> = buildMap {
        mediaItem.drmConfig?.httpHeaders?.forEach { put(it.key, it.value) }
        ((rightsTokenHeaderSupplier() as? Result<*>)?.getOrNull() as? Pair<*, *>)?.let { put(it.first.toString(), it.second.toString()) }
    }

    private fun load(mediaItem: MediaItem, drmHeaders: Map<String, String>, previousAbsolutePositionMs: Long?) {
        val config = mediaItem.mediaConfig
        httpDataSourceFactory.setDefaultRequestProperties(config?.httpHeaders?.toMap() ?: emptyMap())
        applyQuality()
        val builder = androidx.media3.common.MediaItem.Builder().setUri(mediaItem.uri).setMimeType(mediaItem.contentType)
        mediaItem.drmConfig?.let { drm ->
            val uuid = if (drm.scheme == DrmScheme.PLAYREADY) C.PLAYREADY_UUID else C.WIDEVINE_UUID
            builder.setDrmConfiguration(
                androidx.media3.common.MediaItem.DrmConfiguration.Builder(uuid)
                    .setLicenseUri(drm.licenseUrl)
                    .setLicenseRequestHeaders(drmHeaders)
                    .build()
            )
        }
        config?.imageDuration?.let { builder.setImageDurationMs(it.inWholeMilliseconds) }
        // Without a previous position, only a regular start position is known before loading;
        // the others start at the item's default position (the live edge for a live stream).
        val startMs = previousAbsolutePositionMs ?: (config?.startPosition as? RegularPosition)?.value?.value ?: C.TIME_UNSET
        readySent = false
        startedAtMs = clock.now()
        player.setMediaItem(builder.build(), startMs)
        player.repeatMode = if (config?.repeat == true) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        player.playWhenReady = true
        player.prepare()
    }

    /** The user's maximum bitrate and preferred video codec. */
    private fun applyQuality() {
        val quality = (qualitySettingsSupplier() as? StreamQualitySettings)?.defaultSettings?.abrStreamQuality ?: return
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setMaxVideoBitrate(quality.maxBitrate)
                .setPreferredVideoMimeType(quality.preferredVideoMimeType.mimeType())
        )
    }

    private fun handlePlaybackState() {
        val state = when (player.playbackState) {
            Player.STATE_BUFFERING -> PlaybackState.BUFFERING
            Player.STATE_READY -> if (player.isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED
            Player.STATE_ENDED -> PlaybackState.ENDED
            else -> PlaybackState.STOPPED
        }
        if (player.playbackState == Player.STATE_READY && !readySent) {
            readySent = true
            sendEvent(PlayerReady)
        }
        setState(state)
    }

    override fun updateList(list: List<*>) {}

    /** Back to the item's default position (a live stream's live edge), prepared again after an error. */
    override fun reset() {
        if (mediaItemState.value == null) return
        player.seekToDefaultPosition()
        player.prepare()
    }

    override fun play() {
        emitError(null)
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        if (!isLive && player.playbackState == Player.STATE_ENDED) player.seekToDefaultPosition()
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun stop() {
        pendingJob?.cancel()
        mediaItemState.value = null
        player.stop()
        setState(PlaybackState.STOPPED)
    }

    /** Seekable when the kind is marked seekable and the duration is known. */
    override fun isSeekable(): Boolean {
        val kind = mediaItemState.value?.mediaType ?: return false
        return capabilities.byKind[kind]?.seekable == true && player.contentDuration != C.TIME_UNSET
    }

    override fun seekTo(position: PlaybackPosition2) {
        val previous = player.currentPosition
        val target = toAbsoluteMs(position)
        player.seekTo(target)
        sendEvent(PlayerEvent.Seek(previous, target))
    }

    /** RegularScaled positions are fractions of a duration that isn't known before loading: 0. */
    override fun getInitialPositionMs(mediaItem: MediaItem) = when (val start = mediaItem.mediaConfig?.startPosition) {
        is RegularPosition -> start.value.value
        is RegularScaledPosition -> 0L
        is OffsetFromLiveEdge, null -> 0L
    }

    override fun isTimeshiftEnabled() = isLive && mediaItemState.value?.mediaType == MediaKind.VIDEO_OTT

    override fun getTimeshiftWindowMs() =
        if (mediaItemState.value?.mediaType == MediaKind.VIDEO_OTT) TIME_SHIFT_WINDOW.inWholeMilliseconds else 0L

    override fun getTimeshiftMaxMs() = TIME_SHIFT_WINDOW.inWholeMilliseconds

    override fun getVideoTracks() = tracksOfType(C.TRACK_TYPE_VIDEO) { id, format, selected, supported ->
        val mimeType = when (format.sampleMimeType) {
            "video/avc" -> AvcCodec2
            "video/hevc" -> HevcCodec2
            else -> UnknownStreamType(format.sampleMimeType ?: "")
        }
        val drm = format.drmInitData?.let { init ->
            init.toSchemeData().mapNotNull {
                when {
                    it.matches(C.WIDEVINE_UUID) -> DrmScheme.WIDEVINE
                    it.matches(C.PLAYREADY_UUID) -> DrmScheme.PLAYREADY
                    else -> null
                }
            }
        } ?: emptyList()
        VideoTrack(
            id, selected, supported, format.width, format.height, CodecParser.parse(format.codecs ?: ""), drm, mimeType,
            format.bitrate.takeIf { it != Format.NO_VALUE }, format.frameRate
        )
    }

    /** A forced track has flag 8. */
    override fun getAudioTracks() = tracksOfType(C.TRACK_TYPE_AUDIO) { id, format, selected, supported ->
        AudioTrack(
            id, selected, supported, PlaybackUtils.languageFromIsoCode(format.language ?: ""),
            if (format.selectionFlags and C.SELECTION_FLAG_FORCED != 0) 8 else 0,
            format.channelCount, AudioCodec.fromCodecString(format.codecs)
        )
    }

    /** Captions and sound descriptions (hard of hearing) have flag 4. */
    override fun getSubtitleTracks() = tracksOfType(C.TRACK_TYPE_TEXT) { id, format, selected, supported ->
        val accessibility = C.ROLE_FLAG_CAPTION or C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND
        SubtitleTrack(
            id, selected, supported, PlaybackUtils.languageFromIsoCode(format.language ?: ""),
            if (format.roleFlags and accessibility != 0) 4 else 0
        )
    }

    /** One track per format, in group order; its id is "group:index". */
    private fun <T> tracksOfType(type: Int, factory: (String, Format, Boolean, Boolean) -> T): List<T> = buildList {
        player.currentTracks.groups.forEachIndexed { groupIndex, group ->
            if (group.type == type) {
                for (index in 0 until group.length) {
                    add(factory("$groupIndex:$index", group.getTrackFormat(index), group.isTrackSelected(index), group.isTrackSupported(index)))
                }
            }
        }
    }

    private fun TrackType.toMedia3() = when (this) {
        TrackType.AUDIO -> C.TRACK_TYPE_AUDIO
        TrackType.VIDEO -> C.TRACK_TYPE_VIDEO
        TrackType.SUBTITLES -> C.TRACK_TYPE_TEXT
    }

    /** A null track goes back to the automatic selection of [trackType]. */
    override fun selectTrack(trackType: TrackType, track: MediaTrack?) {
        val type = trackType.toMedia3()
        val builder = trackSelector.buildUponParameters().clearOverridesOfType(type).setTrackTypeDisabled(type, false)
        val position = track?.id?.split(':')?.mapNotNull { it.toIntOrNull() }
        val group = position?.takeIf { it.size == 2 }?.let { player.currentTracks.groups.getOrNull(it[0]) }
        if (group != null && position[1] < group.length) {
            builder.setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, position[1]))
        }
        trackSelector.setParameters(builder)
    }

    override fun disableTrack(trackType: TrackType) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(trackType.toMedia3(), true))
    }

    /**
     * The error handler asks for this when the licence refuses the keys of the best tracks for
     * lack of security: the video is held to SD, whose keys need less.
     */
    override fun updateTracks(selectedDrmKeyIds: List<String>?) {
        selectedDrmKeyIds ?: return
        logger.info(PLAYER_ID, "updateTracks: $selectedDrmKeyIds")
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd())
        player.prepare()
    }

    override fun getVideoView(): View =
        playerView ?: PlayerView(appContext).apply {
            useController = false
            player = this@Media3Player.player
            playerView = this
        }

    override fun releaseVideoView() {
        playerView?.player = null
        playerView = null
    }

    override fun notifyVideoViewReparented() {}

    override fun getDebugInfo() = buildString {
        append("$PLAYER_ID\n${mediaItemState.value?.uri}\n")
        append("network: ${networkTypeSupplier()}\n")
        append("state: ${player.playbackState} playWhenReady: ${player.playWhenReady} since: ${clock.now() - startedAtMs}ms\n")
        player.videoFormat?.let { append("video ${it.sampleMimeType} ${it.width}x${it.height}@${it.frameRate} ${it.bitrate / 1000}kb/s\n") }
        player.audioFormat?.let { append("audio ${it.sampleMimeType} ${it.sampleRate}Hz ch:${it.channelCount} l:${it.language}\n") }
        mediaItemState.value?.drmConfig?.let { append("drm: ${it.scheme} hdcp: ${(diagnosticsInfoProvider as? DrmSource)?.hdcpLevel}\n") }
    }

    override fun onReleased() {
        pendingJob?.cancel()
        releaseVideoView()
        if (playerLazy.isInitialized()) player.release()
    }

    companion object {
        const val PLAYER_ID = "Media3Player"

        /** Four hours, for VIDEO_OTT items only. */
        val TIME_SHIFT_WINDOW = 4.hours
    }
}
