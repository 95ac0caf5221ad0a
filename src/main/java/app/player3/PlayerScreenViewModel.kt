package app.player3

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player4.LivePlayerViewModel
import app.player4.VodHandler
import app.player7.PlayerController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import media.PlaybackState
import media.RegularTimestamp
import app.zap.ZapDirection
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.diag.DiagHelper
import net.soldenia.core.services.player.v2.PlayerPipManager
import net.soldenia.core.services.player.v2.firstFrameFlow
import storage.RamStorageUtils

/**
 * The player screen's view model: one [playerController] shared by the live session
 * ([mainSession], channels) and the on-demand session ([secondarySession]: VOD, replay,
 * recordings, trailers). The screen starts them with [startSessions] and stops them with
 * [stopSessions]; the side panel shown is [panelState], the one-shot events for the screen go
 * through [eventFlow].
 * (The other version of this screen's view model, on livePlayer/vodPlayer, is SessionsPlayerViewModel.)
 */
class PlayerViewModel(
    @JvmField val mainSession: LivePlayerViewModel,
    @JvmField val secondarySession: VodHandler,
    @JvmField val playerController: PlayerController,
    @JvmField val playerPipManager: PlayerPipManager,
    val parentalTokenService: ParentalTokenService,
    val ramStorageUtils: RamStorageUtils,
    val diagHelper: DiagHelper,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The screen's saved state: the channel number and the content to play. */
    @JvmField val savedStateHandle = PlayerSavedState(savedStateHandle)

    val savedState: PlayerSavedState get() = savedStateHandle

    /** Active while the live session plays; channel changes are saved only then. */
    @JvmField val liveState = SessionState()

    /** Active while the on-demand session plays; its data and playback info are kept only then. */
    @JvmField val playbackState = SessionState()

    @JvmField var playerData: PlayerData? = null

    @JvmField var playbackInfo: PlaybackInfo? = null

    /** The side panel shown over the player (EPG, more information, languages...), null for none. */
    @JvmField val panelState = MutableStateFlow<UiPanel?>(null)

    /** The top box state (an error box such as [GenericError]), null for none. */
    val topBoxState = MutableStateFlow<TopBoxUiState?>(null)

    /** One-shot events for the screen: toasts, deeplinks, close, picture-in-picture... */
    val eventFlow = MutableSharedFlow<PipEvent>(extraBufferCapacity = 1)

    /** The controller's playback states, as [LiveEdgeCollector] forwards them. */
    val playbackStateEvents = MutableSharedFlow<Any>()

    /** The controller's events, as [ProgramCollector] forwards them. */
    val seekFlow = MutableSharedFlow<Any>()

    /** True once the current source has shown its first frame. */
    val firstFrameState: Flow<Boolean> =
        firstFrameFlow(playerController.playbackState, playerController.controllerEvents)

    /** The jobs started for the running sessions (diagnostics...). */
    val sessionJobs = mutableListOf<Job>()

    var isPipAvailable = false

    var seekOffsetFromLiveMs: Long = savedStateHandle.get<Long>(SEEK_OFFSET_FROM_LIVE_MS) ?: 0L

    var keepPlayer: Boolean = savedStateHandle.get<Boolean>(KEEP_PLAYER_KEY) ?: false

    init {
        viewModelScope.launch { ChannelCollector(this@PlayerViewModel).collect() }
        viewModelScope.launch { BadgeCollector(this@PlayerViewModel).collect() }
        viewModelScope.launch { RecordingCollector(this@PlayerViewModel).collect() }
        viewModelScope.launch { LiveEdgeCollector(this@PlayerViewModel).collect() }
        viewModelScope.launch { ProgramCollector(this@PlayerViewModel).collect() }
        viewModelScope.launch {
            firstFrameState.collectLatest(BooleanFlagCollector(this@PlayerViewModel, null) as suspend (Boolean) -> Unit)
        }
    }

    /** Starts the session that the saved state names, unless one already runs. */
    fun startSessions() {
        if (liveState.isActive || playbackState.isActive) return
        restoreSavedState()
    }

    /**
     * A saved channel number starts the live session; else the content handed over in RAM storage
     * (or the last one played) starts the on-demand session, with its prefetched playback info.
     */
    fun restoreSavedState() {
        val channelNumber = savedStateHandle.get(CHANNEL_NUMBER_KEY) as Int?
        if (channelNumber != null) {
            stopOnDemand()
            liveState.isActive = true
            mainSession.setActiveChannel(seekOffsetFromLiveMs, channelNumber, null)
            return
        }
        val storage = ramStorageUtils.storage
        val data = storage.remove(PLAYER_DATA) as? PlayerData ?: playerData ?: return
        playerData = data
        val prefetchedInfo = storage.remove(PREFETCH_PLAYBACK_INFO_KEY) as? PlaybackInfo
        stopLive(false)
        playbackState.isActive = true
        secondarySession.startPlayback(playbackInfo, prefetchedInfo, playerData, data)
    }

    /** Stops both sessions; the live one keeps its player when entering picture-in-picture. */
    fun stopSessions(finishing: Boolean, enteringPip: Boolean) {
        sessionJobs.forEach { it.cancel() }
        sessionJobs.clear()
        stopLive(enteringPip && keepPlayer)
        stopOnDemand()
        if (finishing || !(enteringPip && keepPlayer)) {
            playerController.stopPlayer()
        }
    }

    /** Reports the playback to the running session (each time a first frame is shown). */
    fun updateSessions(isLive: Boolean, isSeeking: Boolean) {
        if (liveState.isActive) mainSession.applyPlayback(isLive, isSeeking)
        if (playbackState.isActive) secondarySession.applyPlayback(isLive, isSeeking)
    }

    /** Starts the device's diagnostic [diagnostic] from the error box, which then hides its button. */
    fun launchDiagnostic(diagnostic: Int) {
        diagHelper.onNewDiagnostic(diagnostic)
        sessionJobs.add(viewModelScope.launch { updateProgress(this@PlayerViewModel, diagnostic) })
    }

    fun restartPlayback() {
        stopSessions(false, false)
        startSessions()
    }

    /** Pauses a playing content, else plays it. */
    fun togglePlayPause() {
        if (playerController.playbackState.value == PlaybackState.PLAYING) playerController.player?.pause()
        else playerController.play()
    }

    fun seekBackward() = seekBy(-SEEK_STEP_MS)

    fun seekForward() = seekBy(SEEK_STEP_MS)

    private fun seekBy(offsetMs: Long) {
        playerController.seekTo(RegularTimestamp((playerController.currentPosition + offsetMs).coerceAtLeast(0L)))
    }

    /** Channel up (app.player4.NextAction) or down (PreviousAction) in the live session; false while none runs. */
    fun zap(direction: ZapDirection): Boolean {
        if (!liveState.isActive) return false
        mainSession.zapByDirection(direction)
        return true
    }

    /** Shows the more-information panel of the live channel or of the on-demand content. */
    fun openMoreInfoPanel() {
        val data = if (liveState.isActive) {
            mainSession.selectedChannelNumber.value?.let { UiPanel.MoreInfo.Data.Live(it, null) }
        } else {
            playerData?.metadata?.let { UiPanel.MoreInfo.Data.Vod(it) }
        }
        panelState.value = data?.let { UiPanel.MoreInfo(it) }
    }

    /** Closes the panel shown over the player. */
    fun closePanel() {
        panelState.value = null
    }

    /** Asks the screen to enter picture-in-picture. */
    fun enterPip() {
        playerPipManager.state = PlayerPipManager.State.Entering
        eventFlow.tryEmit(EnterPipRequest)
    }

    fun resumeAfterPlay() {
        playerController.play()
    }

    fun onChannelResult(result: ActivityResult) {
        val extras = result.data?.extras ?: return
        if (result.resultCode != Activity.RESULT_OK || !extras.containsKey(CHANNEL_NUMBER_KEY)) return
        savedStateHandle.put(extras.getInt(CHANNEL_NUMBER_KEY), CHANNEL_NUMBER_KEY)
        restoreSavedState()
    }

    fun onSeekResult(result: ActivityResult) {
        val extras = result.data?.extras ?: return
        if (result.resultCode != Activity.RESULT_OK || !extras.containsKey(SEEK_OFFSET_FROM_LIVE_MS)) return
        seekOffsetFromLiveMs = extras.getLong(SEEK_OFFSET_FROM_LIVE_MS)
        restoreSavedState()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onPermissionResult(result: ActivityResult) {
        isPipAvailable = playerPipManager.isPipFeatureAvailable
    }

    private fun stopLive(keepPlayer: Boolean) {
        if (!liveState.isActive) return
        liveState.isActive = false
        mainSession.clearPlaybackState(!keepPlayer, false)
    }

    private fun stopOnDemand() {
        if (!playbackState.isActive) return
        playbackState.isActive = false
        secondarySession.stopPlayback(true, true)
    }

    /** Whether one of the sessions runs. */
    class SessionState {
        @get:JvmName("getIsActive")
        var isActive: Boolean = false
    }

    /** The saved state, written value first as the screen and its collectors call it. */
    class PlayerSavedState(private val handle: SavedStateHandle) {
        fun get(key: String): Any? = handle.get<Any?>(key)

        fun set(value: Any?, key: String) {
            handle[key] = value
        }

        fun put(value: Any?, key: String) = set(value, key)
    }

    companion object {
        /** The class initialisation marker that the collectors read. */
        const val CLASS_INIT = 0
        const val CHANNEL_NUMBER_KEY = "CHANNEL_NUMBER_KEY"
        const val SEEK_OFFSET_FROM_LIVE_MS = "SEEK_OFFSET_FROM_LIVE_MS"
        const val KEEP_PLAYER_KEY = "KEEP_PLAYER_KEY"
        const val PLAYER_DATA = "PLAYER_DATA"
        const val PREFETCH_PLAYBACK_INFO_KEY = "PREFETCH_PLAYBACK_INFO_KEY"
        /** The step of one seek backward or forward. */
        const val SEEK_STEP_MS = 10_000L
    }
}
