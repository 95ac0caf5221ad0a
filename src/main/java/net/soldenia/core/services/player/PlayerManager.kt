package net.soldenia.core.services.player

import android.content.Context
import android.media.AudioManager
import android.util.Log
import android.view.View
import app.auth.login.QualityLimit
import app.auth.login.SeekType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.player.exoplayer.IExoPlayer
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import player.PlayerEventListener

/**
 * Shared entry point of playback. It picks the player for a [PlayerDataSource] through the
 * [PlayerProvider] set by [initProviders], asks the [PlayerManagerCallback] for the view to render
 * into, and forwards the controls to the current [PlayerInterface].
 */
object PlayerManager : CoroutineScope {

    private const val LOG_TAG = "PlayerManager"

    /** Length of the time-shift window of OTT live streams. */
    const val OTT_TIME_SHIFT_BUFFER_DURATION_MS: Long = 4 * 60 * 60 * 1000L

    /** Gives the view a player renders into; null when no view can be given yet. */
    fun interface PlayerManagerCallback {
        fun createPlayerView(playerInterface: PlayerInterface): View?
    }

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    private var playerProvider: PlayerProvider? = null
    private var qualityProvider: QualityProvider? = null
    private var canUseTunneling: Boolean = false

    /** The player currently in use. */
    var player: PlayerInterface? = null

    /** Listener of the current playback. */
    var callback: PlayerEventListener? = null

    @get:JvmName("getPlayerManagerCallbackValue")
    @set:JvmName("setPlayerManagerCallbackValue")
    var playerManagerCallback: PlayerManagerCallback? = null

    /** Whether the stats of the current playback may be reported. */
    var canReportStats: Boolean = false

    @get:JvmName("getIsInPipMode")
    @set:JvmName("setIsInPipMode")
    var isInPipMode: Boolean = false

    private var currentDataSource: PlayerDataSource? = null
    private var pendingSource: PlayerProvider.PlayerWithSource? = null
    private var pendingSeekOffsetFromLiveMs: Long? = null
    private var enforcedOttFlavor: QualityLimit? = null
    private var forceOtt: Boolean = false
    private var seekType: SeekType? = null
    private var pausedByFocusLoss: Boolean = false
    private var audioManager: AudioManager? = null
    private val audioFocusListener = AudioFocusListener()
    private var playJob: Job? = null

    val PLAYER_TAG: String?
        get() = player?.PLAYER_TAG

    val statsLiveStreamType: String?
        get() = player?.getStatsStreamType()

    /** The live source being played, null when the current playback is not live. */
    val audienceLiveStream: PlayerDataSource.LiveDataSource?
        get() = currentDataSource as? PlayerDataSource.LiveDataSource

    /**
     * Whether a live source plays at its live edge (its callers tell "LIVE" from "TIMESHIFTING", and offer back to live
     * otherwise): false once it is paused or played over 400 ms behind the edge, until it goes back to live.
     */
    @get:JvmName("getIsLive")
    val isLive: Boolean
        get() = currentDataSource is PlayerDataSource.LiveDataSource && !timeshifted

    private var timeshifted: Boolean = false

    /** Played position and duration of the current stream, in ms; both 0 without a player. */
    @get:JvmName("getCurrentStreamInfosValue")
    val currentStreamInfos: Pair<Long, Long>
        get() = player?.getCurrentStreamInfos() ?: (0L to 0L)

    fun initProviders(playerProvider: PlayerProvider, qualityProvider: QualityProvider) {
        this.playerProvider = playerProvider
        this.qualityProvider = qualityProvider
    }

    fun setAllowResolutionDownsizing(allow: Boolean) {
        IExoPlayer.allowResolutionDownsizing = allow
    }

    fun setCanUseTunneling(canUseTunneling: Boolean) {
        this.canUseTunneling = canUseTunneling
    }

    fun setPlayerManagerCallback(playerManagerCallback: PlayerManagerCallback?) {
        this.playerManagerCallback = playerManagerCallback
    }

    fun clearCallback() {
        callback = null
        player?.callback = null
        playerManagerCallback = null
    }

    fun isInPipMode(): Boolean = isInPipMode

    fun setInPipMode(inPipMode: Boolean) {
        isInPipMode = inPipMode
    }

    fun isLive(): Boolean = isLive

    fun isVodBarker(): Boolean = currentDataSource is PlayerDataSource.VodBarkerDataSource

    fun isCurrentDataSource(dataSource: PlayerDataSource?): Boolean =
        dataSource != null && dataSource == currentDataSource

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun isPause(): Boolean = player?.isPause == true

    fun isBuffering(): Boolean = player?.isBuffering == true

    fun isPlayingAd(): Boolean = player?.isPlayingAd() == true

    fun isPlayingReplacementAd(): Boolean = player?.isPlayingReplacementAd() == true

    fun getCurrentStreamInfos(): Pair<Long, Long> = currentStreamInfos

    /** True when the live source being played has an OTT variant to fall back to. */
    fun hasOttFallback(): Boolean {
        val live = currentDataSource as? PlayerDataSource.LiveDataSource ?: return false
        return playerProvider?.isOttStreamAvailable(live.url) == true
    }

    fun logInfo(msg: String) {
        Log.i(LOG_TAG, msg)
    }

    /** Plays [dataSource], reporting to [callback]. */
    fun play(dataSource: PlayerDataSource, callback: PlayerEventListener, requestAudioFocus: Boolean = true) {
        // The live screen loads its channel again when asked for the view, and so hands the same source once more:
        // the player that plays it in its view already isn't prepared a second time.
        if (dataSource is PlayerDataSource.LiveDataSource && dataSource == currentDataSource && pendingSource == null && player?.playerView != null) {
            logInfo("play: $dataSource already plays")
            return
        }
        forceOtt = false
        enforcedOttFlavor = null
        timeshifted = ((dataSource as? PlayerDataSource.LiveDataSource)?.seekOffsetFromLiveMs ?: 0L) > 400L
        playJob?.cancel()
        playJob = launch { playStep(dataSource, callback, requestAudioFocus) }
    }

    /** Plays the current data source again, on the player chosen for it now. */
    fun playCurrentDataSource() {
        val dataSource = currentDataSource ?: return
        val callback = callback ?: return
        playJob?.cancel()
        playJob = launch { playCurrentDataSourceStep(dataSource, callback) }
    }

    fun playInternal(dataSource: PlayerDataSource, callback: PlayerEventListener, requestAudioFocus: Boolean) {
        logInfo("playInternal: $dataSource")
        val oldDataSource = currentDataSource
        this.callback = callback
        pendingFocusRequest = requestAudioFocus
        when (dataSource) {
            is PlayerDataSource.LiveDataSource -> {
                initLive(dataSource, true, true, enforcedOttFlavor, callback)
            }
            is PlayerDataSource.PlaybackDataSource -> {
                select(dataSource.url, null) ?: return
                currentDataSource = dataSource
                player?.callback = callback
            }
            is PlayerDataSource.VodBarkerDataSource -> {
                select(dataSource.url, dataSource.channelNumber) ?: return
                currentDataSource = dataSource
                player?.callback = callback
            }
        }
        callback.onDataSourceChange(oldDataSource, dataSource)
        tryPlay()
        // a live source reports its start, as going back to live and switching to OTT do
        tryReportLive()
        // an on-demand source reports its start, from the position it resumes at (seconds)
        (dataSource as? PlayerDataSource.PlaybackDataSource)?.let { reportPlayback(true, it.streamPosition * 1000L) }
    }

    /** Reports the on-demand source's playback at [positionMillis]: its start while [isPlaying], else its stop. */
    private fun reportPlayback(isPlaying: Boolean, positionMillis: Long) {
        val playback = currentDataSource as? PlayerDataSource.PlaybackDataSource ?: return
        PlayerStatsReporter.reportPlayback(
            isPlaying, playback.eventType ?: return, playback.programId ?: return, playback.contentId ?: return,
            playback.channelId, playback.recordId, playback.title, playback.portalId, playback.providerId,
            playback.providerName, positionMillis,
        )
    }

    private var pendingFocusRequest: Boolean = false

    /**
     * Selects the player of a live source and gets it ready for [tryPlay].
     *
     * @param[keepPlayerPosition] to start at the source's offset from the live edge, else at the edge
     */
    fun initLive(
        dataSource: PlayerDataSource.LiveDataSource,
        isDisplayable: Boolean,
        keepPlayerPosition: Boolean,
        enforcedOttFlavor: QualityLimit?,
        callbacks: PlayerEventListener?,
    ) {
        logInfo("initLive: displayable = $isDisplayable, keepPosition = $keepPlayerPosition, ottFlavor = $enforcedOttFlavor")
        this.enforcedOttFlavor = enforcedOttFlavor
        if (enforcedOttFlavor != null) {
            qualityProvider?.enforceOttFlavor(enforcedOttFlavor)
        }
        select(dataSource.url, dataSource.channelNumber) ?: return
        currentDataSource = dataSource
        callback = callbacks
        player?.let { player ->
            player.callback = callbacks
            player.setToken5(dataSource.tokenCat5)
            player.tokenPromo = dataSource.tokenPromo
        }
        pendingSeekOffsetFromLiveMs = if (keepPlayerPosition) dataSource.seekOffsetFromLiveMs else null
    }

    private fun select(url: PlayerSourceUrl, channelNumber: Int?): PlayerProvider.PlayerWithSource? {
        val provider = playerProvider ?: run {
            Log.e(LOG_TAG, "select: no player provider")
            return null
        }
        val playerWithSource = provider.selectPlayerWithSource(url, channelNumber, true, forceOtt) ?: run {
            Log.e(LOG_TAG, "select: no source for $url")
            return null
        }
        if (player != null && player !== playerWithSource.player) {
            player?.stopAndRelease()
        }
        player = playerWithSource.player
        pendingSource = playerWithSource
        return playerWithSource
    }

    /**
     * Starts the selected source once the [PlayerManagerCallback] gives a view; without a view the
     * source stays pending until the next call. The host is asked for a view only when the player
     * has none: the view given is kept by the player until it stops, is released or leaves its view
     * ([startTransitionWithoutView]), so the live screen, which reloads its channel when asked for a
     * view, is asked once per start.
     */
    fun tryPlay() {
        val player = player ?: return
        val source = pendingSource ?: run {
            player.play()
            return
        }
        val view = player.playerView ?: playerManagerCallback?.createPlayerView(player)?.also { player.playerView = it } ?: run {
            logInfo("tryPlay: no view for ${player.PLAYER_TAG}, waiting")
            return
        }
        val qualityProvider = qualityProvider ?: run {
            Log.e(LOG_TAG, "tryPlay: no quality provider")
            return
        }
        if (pendingFocusRequest) {
            pendingFocusRequest = false
            requestAudioFocus(view.context)
        }
        player.initIfNeeded(
            view.context,
            false,
            qualityProvider,
            canUseTunneling,
            source.enableAdReplacement,
            enforcedOttFlavor
        )
        player.usePlayerView(view, false)
        val playback = currentDataSource as? PlayerDataSource.PlaybackDataSource
        if (playback != null && player is IExoPlayer) {
            // an on-demand content plays in its own format, from its saved position (seconds)
            player.updateSource(
                source.playerSourceUrl, playback.format, playback.subtitlesUrls, playback.type, true,
                playback.mediaHeaders, playback.adsPayload, playback.streamPosition.takeIf { it > 0 }?.times(1000L),
            )
        } else {
            player.updateSource(source.playerSourceUrl, true, pendingSeekOffsetFromLiveMs)
        }
        pendingSource = null
        pendingSeekOffsetFromLiveMs = null
        player.play()
    }

    /** Reports the live playback, with the seek about to be applied when there is one. */
    fun tryReportLive(positionFromEnd: Long? = null) {
        val live = currentDataSource as? PlayerDataSource.LiveDataSource ?: return
        val channelNumber = live.channelNumber ?: return
        if (!canReportStats) return
        PlayerStatsReporter.reportLive(
            statsLiveStreamType,
            true,
            seekAboutToBeAppliedMillis = positionFromEnd,
            channelNumber = channelNumber,
            seekType = seekType,
        )
    }

    fun setSeekType(seekType: SeekType?) {
        this.seekType = seekType
    }

    /**
     * Seeks to [timeMs]: the distance from the live edge on a live source, the position from the
     * start otherwise. Returns false when the current player cannot seek this source.
     */
    fun seekTo(timeMs: Long, seekReason: SeekType? = null): Boolean {
        val player = player as? IExoPlayer ?: return false
        return if (currentDataSource is PlayerDataSource.LiveDataSource) {
            if (player.getCurrentSourceUrl() !is OttStreamPlayerSourceUrl) return false
            seekReason?.let { seekType = it }
            timeshifted = timeMs > 400L
            tryReportLive(timeMs)
            player.seekToWhenReady(null, timeMs, null, null)
            true
        } else {
            player.seekToWhenReady(timeMs, null, null, null)
            true
        }
    }

    /** Plays the current live source on its OTT variant, [positionFromEnd] ms behind the live edge. */
    fun switchToOtt(positionFromEnd: Long? = null, isStartOver: Boolean = false, qualityLimit: QualityLimit? = null) {
        val live = currentDataSource as? PlayerDataSource.LiveDataSource ?: return
        if (playerProvider?.isOttStreamAvailable(live.url) != true) {
            logInfo("switchToOtt: no OTT stream for ${live.url}")
            return
        }
        forceOtt = true
        timeshifted = (positionFromEnd ?: 0L) > 400L
        playJob?.cancel()
        playJob = launch { switchToOttStep(live, qualityLimit, positionFromEnd, isStartOver) }
    }

    /** Goes back to the live edge of the current live source. */
    fun backToLive() {
        val live = currentDataSource as? PlayerDataSource.LiveDataSource ?: run {
            (player as? IExoPlayer)?.backToLive()
            return
        }
        val provider = playerProvider ?: return
        forceOtt = false
        seekType = null
        timeshifted = false
        val playerWithSource = provider.selectPlayerWithSource(live.url, live.channelNumber, false, false) ?: return
        playJob?.cancel()
        playJob = launch { backToLiveStep(playerWithSource.player, playerWithSource, live) }
    }

    fun pause() {
        timeshifted = currentDataSource is PlayerDataSource.LiveDataSource
        player?.pause()
    }

    fun resume(fromUser: Boolean = true) {
        logInfo("resume: fromUser = $fromUser")
        player?.resume()
    }

    fun stop() {
        playJob?.cancel()
        player?.stop()
        // The next source may play elsewhere (another tile, trailer or row item): its host is asked again.
        player?.playerView = null
    }

    fun stopAndRelease() {
        playJob?.cancel()
        reportPlayback(false, currentStreamInfos.first)
        player?.stopAndRelease()
        pendingSource = null
        currentDataSource = null
        abandonAudioFocus()
    }

    fun stopAndReleaseAllPlayers() {
        playJob?.cancel()
        playerProvider?.stopAndReleaseAllPlayers(null)
        player = null
        pendingSource = null
        currentDataSource = null
        abandonAudioFocus()
    }

    /** Keeps the player while the view it plays in changes, e.g. when entering picture in picture. */
    fun startTransitionWithoutView() {
        player?.playerView = null
        player?.keepPlayerOnViewChange()
    }

    fun resetSelectedAudio() {
        player?.selectedAudioLanguageIsoCode = PlayerInterface.NO_TRACK_SELECTED
    }

    fun resetSelectedSubtitle() {
        player?.selectedSubtitleLanguageIsoCode = PlayerInterface.NO_TRACK_SELECTED
    }

    /** The profile's audio language changed: the current player prefers it, over a track picked before. */
    fun onAudioLanguageConfigChanged(audioLanguage: AudioLanguage) {
        player?.setAudio(null, audioLanguage.name, PlayerInterface.NO_TRACK_SELECTED, null)
    }

    /** The profile's subtitle language changed: the current player prefers it, over a track picked before. */
    fun onSubtitleLanguageConfigChanged(subtitleLanguage: SubtitleLanguage) {
        player?.setSubtitle(null, subtitleLanguage.name, PlayerInterface.NO_TRACK_SELECTED, null)
    }

    fun setMediaEvents(mediaEvents: List<PlayerInterface.MediaEvent>) {
        (player as? IExoPlayer)?.setMediaEvents(mediaEvents)
    }

    fun clearAds() {
        (player as? IExoPlayer)?.clearAds()
    }

    /** A subscription is needed to play the current channel: playback stops and the listener is told. */
    fun onCanalNeedSubscription() {
        stopAndRelease()
        callback?.onNeedSubscription()
    }

    /**
     * A subscription is needed to play the current channel: its barker is played instead, or,
     * without barker, as [onCanalNeedSubscription].
     */
    fun onCanalNeedSubscriptionWithBarker() {
        val live = currentDataSource as? PlayerDataSource.LiveDataSource
        val barker = live?.barkerSourceUrl
        val callback = callback
        if (barker == null || callback == null) {
            onCanalNeedSubscription()
            return
        }
        play(PlayerDataSource.VodBarkerDataSource(barker, live.channelNumber), callback)
    }

    /** The display was disconnected: handled as an HDMI unplug by the current listener. */
    fun notifyDisplayDisconnected() {
        logInfo("notifyDisplayDisconnected")
        callback?.onHdmiPlugStateChanged(false)
    }

    fun dispatchAudioFocusChange(focusChange: Int) {
        val player = player ?: return
        if (!player.shouldHandleAudioFocus) return
        logInfo("dispatchAudioFocusChange: $focusChange")
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                if (player.isPlaying) {
                    pausedByFocusLoss = true
                    player.pause()
                }
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (pausedByFocusLoss) {
                    pausedByFocusLoss = false
                    player.resume()
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun requestAudioFocus(context: Context) {
        val manager = audioManager ?: context.applicationContext.getSystemService(AudioManager::class.java)
        audioManager = manager
        manager?.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    @Suppress("DEPRECATION")
    private fun abandonAudioFocus() {
        pausedByFocusLoss = false
        audioManager?.abandonAudioFocus(audioFocusListener)
    }
}
