/*
 * Runs a player screen through two sessions, livePlayer and vodPlayer, that share one
 * PlayerController. start() relays the controller's states and events into private flows, attaches
 * the output, and then begins playback from a pending command, a saved channel or content handed
 * over in RAM storage. stop() undoes this, except that it can leave the live playback running for
 * picture-in-picture. The relayed flows, a periodic tick and both sessions' content, progress and
 * overlay flows are combined into uiState. Actions go to whichever session is ready, with the live
 * one first.
 */
package app.player3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.command.PlayerCommand
import media.PlaybackState
import app.media.TrackSelection
import app.player4.HandOverAction
import app.player4.LivePlayerViewModel
import app.player4.NextChannelCommand
import app.player4.PauseAction
import app.player7.PlayerSession
import app.player4.PreviousChannelCommand
import app.player4.VodPlayerViewModel
import app.player7.PlaybackErrorEvent
import app.player7.PlayerController
import media.PlayerEvent
import app.player7.PlayerOutput
import app.player7.PlayerQualityController as PlayerQualityConstraintHandler
import app.player7.ResumeEvent
import app.remote.RemoteAction
import app.text.PlainText
import app.text.ResourceText
import storage.RamStorageUtils
import app.widgets.ProgressValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.RightsService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.diag.DiagHelper
import net.soldenia.core.services.player.v2.PlayerPipManager
import net.soldenia.core.services.player.v2.firstFrameFlow
import kotlin.time.Duration.Companion.seconds

/**
 * Another version of the player screen's view model (livePlayer/vodPlayer sessions and one
 * composed ui state, over types no file holds); the screen and its collectors use [PlayerViewModel].
 */
@Suppress("LongParameterList")
class SessionsPlayerViewModel(
    private val playerController: PlayerController,
    playerQualityConstraintHandler: PlayerQualityConstraintHandler,
    private val playerPipManager: PlayerPipManager,
    private val parentalTokenService: ParentalTokenService,
    rightsService: RightsService,
    private val sharedPrefService: SharedPrefService,
    val livePlayer: LivePlayerViewModel,
    private val vodPlayer: VodPlayerViewModel,
    private val diagHelper: DiagHelper,
    private val ramStorageUtils: RamStorageUtils,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * playerData is the fallback content when RAM storage holds none; playbackInfo is passed to
     * startVod as the known info.
     */
    var playerData: PlayerData? = null
    var playbackInfo: PlaybackInfo? = null
    /**
     * started makes start and stop run once each. It also gates lastError and the resumed
     * refreshes in setSourceChanged.
     */
    var started = false
    /**
     * The screen sets the output before start(); it is handed to the controller only while
     * outputAttached is false.
     */
    var playerOutput: PlayerOutput? = null
    private var outputAttached = false
    /**
     * Only the latest remote command received before the live player was ready is kept;
     * startPlayback runs it and then clears it.
     */
    private var pendingCommand: PlayerCommand? = null

    /**
     * These saved values are read once, at construction; keepPlayer can later be cleared by a
     * playback error.
     */
    private var seekOffsetFromLiveMs = savedStateHandle.get<Long>("SEEK_OFFSET_FROM_LIVE_MS") ?: 0L
    private var keepPlayer = savedStateHandle.get<Boolean>("KEEP_PLAYER_KEY") ?: false
    /**
     * The parental flag is passed to every stopVod call made from stop().
     */
    private val parentalLock = savedStateHandle.get<Boolean>("PARENT_NEED_PARENTAL_CODE_KEY") ?: false

    private val _topBox = MutableStateFlow<TopBoxUiState2>(NoTopBox)
    /**
     * No replay and no buffer: emit waits for the subscribers, and with none the value is dropped.
     */
    private val _events = MutableSharedFlow<Any>()
    /** The one-shot events (PipEvent) that the action emitters send to the activity. */
    val channelNumberFlow: MutableSharedFlow<Any> get() = _events
    /**
     * These two flows are filled only by start's relay jobs, so the first-frame, resume and error
     * flows see nothing before start or after a full stop.
     */
    private val _playerStates = MutableSharedFlow<PlaybackState>()
    private val _playerEvents = MutableSharedFlow<PlayerEvent>()
    private val jobs = arrayListOf<Job>()
    /**
     * Mirrors firstFrameRendered while started; it starts as true.
     */
    var firstFrameReached = true
    /**
     * Holds the last distinct content from either session; a non-null value closes the channel
     * list while started.
     */
    private val selectedContent = MutableStateFlow<Any?>(null)
    private val channelListVisible = MutableStateFlow(false)

    /**
     * WhileSubscribed(5 s) keeps the upstream alive 5 seconds after the last collector leaves;
     * start's relay job collects it, so it stays active while started.
     */
    val firstFrameRendered: StateFlow<Boolean> =
        firstFrameFlow(_playerStates, _playerEvents, ViewModelCallback(0, this))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), false)

    /**
     * This becomes true at the first ResumeEvent, and nothing here maps it back to false.
     */
    private val resumedByUser =
        _playerEvents
            .filterIsInstance<ResumeEvent>()
            .map { true }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), false)

    /**
     * While started, an error event passes through; when not started, any event maps to null
     * instead. Because it is a StateFlow, an error equal to the current one is not emitted again.
     */
    private val lastError =
        _playerEvents
            .filterIsInstance<PlaybackErrorEvent>()
            .map { event -> event.takeIf { started } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), null)

    // Emits at a fixed interval for as long as it is collected
    private val clock: Flow<Unit> =
        flow {
            // The loop ends only when its collector is cancelled; delay is where the cancellation
            // is seen.
            while (true) {
                emit(Unit)
                delay(TICK_INTERVAL_MS)
            }
        }

    /**
     * Consecutive equal contents are dropped even when they come from different sessions. The
     * onEach side effect runs only while uiState collects this flow.
     */
    private val contentUpdates =
        merge(livePlayer.contentChanges, vodPlayer.contentChanges)
            .distinctUntilChanged()
            .onEach { selectedContent.value = it }

    /**
     * Whichever source emitted last wins; NoTopBox holds until then.
     */
    val topBox: StateFlow<TopBoxUiState2> =
        merge(_topBox, livePlayer.topBox, vodPlayer.topBox)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), NoTopBox)

    /**
     * There is no replay, so events sent while nobody subscribes are lost.
     */
    val events: SharedFlow<Any> =
        merge(_events, livePlayer.events, vodPlayer.events)
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds))

    /**
     * STOPPED is shown until the controller's first value arrives.
     */
    val playbackState: StateFlow<PlaybackState> =
        playerController.playbackState
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), PlaybackState.STOPPED)

    init {
        playerController.videoFormat.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), null)
    }

    /**
     * Any non-null error makes start's job clear keepPlayer.
     */
    val playbackError =
        playerController.playbackError
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), null)

    /**
     * The track selection starts as TrackSelection.EMPTY.
     */
    val trackSelection =
        com.bumptech.glide.e_2.J(playerController)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds), TrackSelection.EMPTY)

    /**
     * Every 3 seconds this samples isPlaying. mapLatest drops a sample still pending when the next
     * tick arrives.
     */
    private val ticks = clock.mapLatest { isPlaying() }

    /**
     * combine passes the 13 latest values in this order, which PlayerUiState.from relies on. It
     * emits nothing until every flow has emitted once, so the placeholder below stays until then.
     * The placeholder has empty texts, zero ranges, no-op lambdas and mostly hidden buttons; the
     * eighth control is hidden in developer mode and shown otherwise. Each tick runs from again,
     * and stateIn publishes only results that differ from the current one.
     */
    val uiState: StateFlow<PlayerUiState> =
        combine(
            *arrayOf<Flow<Any?>>(
                playerController.playbackState,
                firstFrameRendered,
                resumedByUser,
                lastError,
                ticks,
                contentUpdates,
                merge(livePlayer.content, vodPlayer.content).distinctUntilChanged(),
                merge(livePlayer.progress, vodPlayer.progress).distinctUntilChanged(),
                selectedContent,
                channelListVisible,
                vodPlayer.skipIntro,
                vodPlayer.nextEpisode,
                merge(livePlayer.overlay, vodPlayer.overlay).distinctUntilChanged(),
            ),
        ) { values -> PlayerUiState.from(values) }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5.seconds),
                PlayerUiState(
                    false,
                    ControlsState(
                        false,
                        false,
                        ControlButtons(
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonShown(false), {}),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonDisabled,
                            if (sharedPrefService.devModeActive()) ButtonHidden else ButtonShown(false),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonHidden, {}),
                            ButtonState(null, ButtonHidden, {}),
                        ),
                        ProgressState(
                            false,
                            SeekPreviewNone,
                            ScrubbingIdle,
                            ProgramInfoState(
                                "",
                                0L,
                                LongRange(0L, 0L),
                                0L,
                                "",
                                "",
                                {},
                                {},
                                false,
                                false,
                                false,
                                ProgramBadge.NONE,
                                null,
                                {},
                                {},
                                TrackSelectorState(null, false, ChipsState(emptyList()), {}),
                                true,
                                {},
                            ),
                            10.seconds.inWholeMilliseconds,
                            null,
                            {},
                        ),
                        {},
                    ),
                    null,
                    HeaderOverlayState(
                        HeaderState(
                            PlainText(""),
                            PlainText(""),
                            ProgressValue(0f),
                            androidx.compose.ui.graphics.Color.Unspecified,
                            "",
                            PlainText(""),
                        ),
                        false,
                    ),
                    null,
                    NoSidePanel,
                    null,
                ),
            )

    /**
     * currentPlayback() is read only when firstFrameRendered changes to true, and the value goes
     * back to null when it turns false.
     */
    val renderedPlayback =
        firstFrameRendered
            .mapLatest { rendered -> if (rendered) playerController.currentPlayback() else null }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * viewModelScope uses Dispatchers.Main.immediate, so on the main thread the list closes at
     * once.
     */
    fun startSessions() {
        viewModelScope.launch { channelListVisible.value = false }
    }

    /**
     * BUFFERING counts as playing; this value is passed to stopLive.
     */
    fun isPlaying(): Boolean {
        val value = playerController.playbackState.value
        return value == PlaybackState.PLAYING || value == PlaybackState.BUFFERING
    }

    /**
     * The list closes again through startSessions, or when non-null content arrives while started.
     */
    fun showChannelList() {
        viewModelScope.launch { channelListVisible.value = true }
    }

    // Forwards the action to the live player if it is ready, otherwise to the VOD player
    fun sendAction(action: PlayerAction) {
        // The live session wins when both are ready; when neither is, the action is dropped
        // silently.
        var session: PlayerSession = livePlayer
        if (!session.isPlayerReady()) {
            session = vodPlayer
            if (!session.isPlayerReady()) {
                return
            }
        }
        session.onAction(action)
    }

    /**
     * A non-resumed refresh happens whenever a session is ready; a resumed one only while started.
     * For example, with started false and resumed true, nothing runs. force reaches only the live
     * session.
     */
    fun setSourceChanged(resumed: Boolean, force: Boolean) {
        if (livePlayer.isPlayerReady() && (started || !resumed)) {
            livePlayer.refresh(resumed, force)
        }
        if (vodPlayer.isPlayerReady() && (started || !resumed)) {
            vodPlayer.refresh(resumed)
        }
    }

    /**
     * A second start is ignored until stop() resets the flag.
     */
    fun start() {
        if (started) {
            return
        }
        started = true
        // A picture-in-picture stop returns before cancelling its jobs, so any left from that stop
        // are cancelled here.
        jobs.forEach { it.cancel() }
        jobs.clear()
        val list = jobs
        // The relays are launched before startPlayback, so they are in place when the new source
        // emits.
        list.add(viewModelScope.launch { playerController.playbackState.collect { _playerStates.emit(it) } })
        list.add(viewModelScope.launch { playerController.events.collect { _playerEvents.emit(it) } })
        list.add(viewModelScope.launch { firstFrameRendered.collect { firstFrameReached = it } })
        // After an error, a later stop no longer keeps the live player for picture-in-picture.
        list.add(viewModelScope.launch { playbackError.collect { error -> if (error != null) keepPlayer = false } })
        // A non-null error is re-sent as a one-shot event through events.
        list.add(viewModelScope.launch { lastError.collect { event -> if (event != null) _events.emit(event) } })
        list.add(
            viewModelScope.launch {
                selectedContent.collect { content -> if (content != null) channelListVisible.value = false }
            },
        )
        // If no output is set yet, nothing is attached, and a later start tries again.
        if (!outputAttached) {
            val output = playerOutput
            if (output != null) {
                outputAttached = true
                playerOutput = output
                playerController.setOutput(output)
            }
        }
        startPlayback()
    }

    // Runs a pending command, or restores the channel or content saved before the player was started
    fun startPlayback() {
        // A pending command takes precedence over the saved channel and content.
        val command = pendingCommand
        if (command == null) {
            // The tab is removed once it is read, but the channel number stays. A later start
            // replays the channel without the tab.
            val channelNumber = savedStateHandle.get<Int>("CHANNEL_NUMBER_KEY")
            val channelsTab = savedStateHandle.get<SelectedChannelsTab>("SELECTED_CHANNELS_TAB_KEY")
            savedStateHandle.remove<SelectedChannelsTab>("SELECTED_CHANNELS_TAB_KEY")
            if (channelNumber != null) {
                // The on-demand session is stopped before the channel starts.
                vodPlayer.stopVod(false, false)
                livePlayer.startChannel(seekOffsetFromLiveMs, channelNumber, channelsTab)
                return
            }
            val storage = RamStorageUtils.storage
            // The handed-over data is removed after it is read, so it starts playback once; later
            // starts fall back to playerData, which is not updated here.
            val storedData = storage.toMap()["PLAYER_DATA"] as? PlayerData
            storage.remove("PLAYER_DATA")
            val data = storedData ?: playerData
            if (data != null) {
                livePlayer.stopLive(isPlaying(), false)
                val info = playbackInfo
                // The prefetched info is read and removed only when there is content to play;
                // otherwise it stays in storage.
                val prefetchedInfo = storage.toMap()["PREFETCH_PLAYBACK_INFO_KEY"] as? PlaybackInfo
                storage.remove("PREFETCH_PLAYBACK_INFO_KEY")
                vodPlayer.startVod(info, prefetchedInfo, playerData, data)
            }
            // With no channel and no content, nothing starts.
            return
        }
        // The command is cleared before it is handled, so it runs only once.
        pendingCommand = null
        livePlayer.handleCommand(command)
    }

    fun stop(finishing: Boolean, enteringPip: Boolean) {
        if (!started) {
            return
        }
        // The live player is kept running when entering picture-in-picture on a channel
        val keepForPip = enteringPip && livePlayer.isPlayerReady() && topBox.value is ChannelTopBox && keepPlayer
        // keepForPip needs all four conditions. A content shown without ChannelTopBox, such as
        // on-demand content, therefore always gets a full stop.
        started = false
        livePlayer.stopLive(isPlaying(), keepForPip)
        // The on-demand session is stopped in both cases.
        vodPlayer.stopVod(parentalLock, finishing)
        if (keepForPip) {
            // The hand-over reaches the live session, which is ready in this case. The jobs, the
            // controller and the attached output are left running.
            sendAction(HandOverAction(playerController.currentPlayback()))
            return
        }
        for (job in jobs) {
            job.cancel()
        }
        jobs.clear()
        // The controller stops before the output is detached; the reset flag makes the next start
        // reattach playerOutput.
        playerController.stop()
        outputAttached = false
        playerController.setOutput(null)
    }

    /**
     * Both session scopes are cancelled here, so neither session can be used afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        livePlayer.cache.items.clear()
        livePlayer.scope.cancel()
        vodPlayer.scope.cancel()
        playerOutput = null
    }

    /**
     * A pause goes through sendAction and is dropped if no session is ready. Any other state,
     * BUFFERING included, calls play on the controller directly.
     */
    fun togglePlayPause() {
        if (playerController.playbackState.value == PlaybackState.PLAYING) {
            sendAction(PauseAction)
            return
        }
        playerController.play()
    }

    /**
     * The requested tab is applied before the lookup, so it stays changed even when the channel is
     * unknown.
     */
    fun selectChannel(channelNumber: Int, channelsTab: SelectedChannelsTab?) {
        val live = livePlayer
        val selectedTab = live.selectedChannelsTab
        if (channelsTab != null) {
            selectedTab.value = channelsTab
        }
        val channel = live.channels.value.firstOrNull { it.first == channelNumber }
        if (channel == null) {
            // An unknown channel number only shows an error dialog.
            live.showDialog(ErrorDialog(ResourceText(2131952799)))
            return
        }
        val all = SelectedChannelsTab.ALL
        // A channel missing from a filtered tab moves the selection to ALL, so the list can show
        // it; the channel then plays with an offset of 0.
        if (selectedTab.value != all && !live.tabChannelNumbers.value.contains(channelNumber)) {
            selectedTab.value = all
        }
        live.playChannel(channelNumber, 0L)
    }

    // Commands received before the live player is ready are kept until playback starts
    fun onRemoteAction(action: RemoteAction) {
        // Only NextChannel and PreviousChannel map to commands; any other action throws
        // NoWhenBranchMatchedException.
        val command: PlayerCommand =
            when (action) {
                NextChannel -> NextChannelCommand
                PreviousChannel -> PreviousChannelCommand
                else -> throw NoWhenBranchMatchedException()
            }
        if (livePlayer.isPlayerReady()) {
            livePlayer.handleCommand(command)
            return
        }
        // Only one command is kept: next and then previous before the player is ready leaves just
        // the previous command to run.
        pendingCommand = command
    }

    companion object {
        /**
         * 3 seconds gives 3000 ms between ticks.
         */
        private val TICK_INTERVAL_MS = 3.seconds.inWholeMilliseconds
    }
}
