/*
 * Runs live TV playback over the numbered channel list from the EPG service. It also turns the
 * selected channel, the typed channel number, an EPG time and a channel filter into the state
 * flows the player screen shows. Zapping, whether by number or by direction, goes through
 * zapToChannel, which restarts the collector jobs, marks the player as loading and launches
 * tuneChannel. tuneChannel leads to loadPlayerSourceForChannel, which resolves a stream URL,
 * builds a source and passes it to the base class's prepareSource. Channels flagged
 * isCanalPlusGroup get a backdrop instead: a barker video or a background image. Every failed load
 * shows a toast and puts back the player state captured before loading.
 */
package app.player4

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.format.DateFormat
import androidx.compose.ui.graphics.Color as ComposeColor
import app.auth.login.ImageSize
import app.auth.login.SeekType
import app.badge.DateProgressData
import app.badge.SimpleProgressData
import app.common.ColorParser
import app.error.ErrorMapper
import app.format.NumberFormatter
import app.player5.TvPlayerSourceBuilder
import app.player7.PlayerController
import app.player7.PlayerSource
import app.playerext.isIdle
import app.player3.BarkerState
import app.playerui.ChannelFilter
import app.playerui.LoadingState
import app.player3.CydaZaState
import app.player3.PlayerProgram
import app.playerui.PlayerState
import app.player3.PipEvent
import app.player3.PlayingState
import app.player3.ToastMessage
import app.ui.model.Str
import app.ui.model.StrResource
import app.util4.TimeUtils
import app.zap.ZapDirection
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaConfig
import media.MediaItem
import media.MediaKind
import media.StreamType
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.player.v2.PanelSide
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.diag.DiagHelper
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler
import net.soldenia.core.services.player.v2.PlayerPipManager
import net.soldenia.core.services.player.v2.PlayerStatsReporter
import net.soldenia.core.services.providers.LivePlayerSourceUrlProvider
import net.soldenia.core.services.providers.TimeProvider

/**
 * Base-class members such as scope, playerAction, epgService and jobs are reached through the
 * private aliases near the end of the class. Every job launched on mainDispatcher is added to
 * jobs.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LivePlayerViewModel(
    private val appContext: Context,
    val ioDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val computeDispatcher: CoroutineDispatcher,
    playerController: PlayerController,
    val sourceUrlProvider: LivePlayerSourceUrlProvider<*>,
    val playerSourceRepository: TvPlayerSourceBuilder,
    diagHelper: DiagHelper,
    seekHandler: SeekHandler,
    epgRepository: ChannelEpgService,
    val userRepository: UserRepository,
    val parentalTokenService: ParentalTokenService,
    val loginTypeService: LoginTypeService,
    val sharedPrefService: SharedPrefService,
    val tokenService: TokenService,
    val statsReporter: PlayerStatsReporter,
    private val pipManager: PlayerPipManager,
    private val intent: Intent
) : BasePlayerController(diagHelper, playerController, seekHandler, epgRepository) {

    /**
     * Only applyPlayback touches this job: when playback stops being live, an active job is
     * cancelled. The field is set to null before cancel, so a second call finds nothing to cancel.
     */
    var _sourceJob: Job? = null

    var pendingJob: Job? = null

    var pendingJobTime: Long = 0L

    /**
     * Set when showChannelInfo takes the isCanalPlusGroup path. zapToChannel and
     * clearPlaybackState set it back to false.
     */
    private var canalPlusPending: Boolean = false

    /**
     * The value stays an empty list until this flow has been collected. After a 5 second gap with
     * no collector the upstream stops, but the last list is kept. getChannel, tuneChannel and
     * buildScheduleRecording all read .value directly, so they see only what a collector has
     * already loaded.
     */
    private val _channelData: StateFlow<List<Pair<Int, ChannelData>>> = epgRepository.numbersChannelsFlow
        .map { channels -> channels.toList() }
        .stateIn(mainDispatcher, SharingStarted.WhileSubscribed(5.seconds), emptyList())

    /**
     * The channel actually being played. It is set before the stream loads, so getChannel resolves
     * the new channel while its source is still loading.
     */
    private val _selectedChannelNumber = MutableStateFlow<Int?>(null)

    /**
     * The channel number the user asked for. It drives the favourite channel data and the number
     * display, and clearPlaybackState clears it when the player is stopped.
     */
    private val _channelNumberInput = MutableStateFlow<Int?>(null)

    /**
     * A null selection means the program is looked up at the current time.
     */
    private val _epgSelection = MutableStateFlow<TimeForEpg?>(null)

    /**
     * Accounts for which isOqeeForAllWithoutPremium is true start filtered to INCLUDED; all other
     * accounts start with ALL.
     */
    private val _channelFilter = MutableStateFlow(
        if (loginTypeService.isOqeeForAllWithoutPremium()) ChannelFilter.INCLUDED else ChannelFilter.ALL
    )

    /**
     * Nothing is emitted until a first non-null number is typed, because combine waits for both
     * inputs. The initial null of _epgSelection counts as a value. mapLatest drops a channel
     * lookup that is still running when a newer number arrives. The program comes from the EPG
     * selection's time or the current time. Replay 1 keeps the latest value for replayCache
     * readers such as buildScheduleRecording and channelsHolder.
     */
    private val _favouriteChannelData: SharedFlow<ChannelSingleProgramData?> = combine(
        _epgSelection,
        _channelNumberInput.filterNotNull().mapLatest { number ->
            number to epgRepository.getChannel(channelNumber = number)
        }
    ) { epgSelection, (number, channel) ->
        ChannelSingleProgramData(
            number,
            channel,
            epgRepository.getProgram(number, epgSelection?.epoch ?: TimeProvider.getCurrentTimeMillis())
        )
    }.distinctUntilChanged()
        .shareIn(mainDispatcher, SharingStarted.WhileSubscribed(5000), 1)

    // Channel numbers reachable by zapping, restricted by the selected filter
    private val _channelNumbers: StateFlow<List<Int?>> = combine(_channelData, _channelFilter) { channels, filter ->
        channels.filter { (_, channel) -> filter == ChannelFilter.ALL || channel.isAccessible }
            .map { it.first }
    }.stateIn(mainDispatcher, SharingStarted.WhileSubscribed(5.seconds), emptyList())

    private val isLiveContent: Boolean = true

    private val playerReady: Boolean = true

    /**
     * The program card is always built in live mode, so its label reads as number, dash, name.
     */
    val programInfo = toStateFlow(_favouriteChannelData.map { buildChannelUiState(it, true) })

    /**
     * Emits null while no number is typed, which hides the display.
     */
    val channelNumberDisplay = toStateFlow(
        _channelNumberInput.mapLatest { number -> number?.let { NumberFormatter.formatChannelNumber(it) } }
    )

    /**
     * Recomputes whenever the live markers emit, even though their value is ignored. The program
     * start is in seconds, so it is multiplied by 1000 before formatting; with no program or no
     * start, it emits null.
     */
    val programTimeline = toStateFlow(
        combine(_favouriteChannelData, seekHandler.handler.liveMarkersFlow) { data, _ ->
            data?.program?.start?.let { buildTime(it * 1000, false) }
        }
    )

    /**
     * A typed number's channel takes priority over the channel in the favourite data, so the
     * banner switches as soon as a number is entered.
     */
    val channelBanner = toStateFlow(
        combine(
            _favouriteChannelData,
            _channelNumberInput.map { number -> number?.let { epgRepository.getChannel(channelNumber = it) } }
        ) { data, inputChannel -> inputChannel ?: data?.channelData }
    )

    val overlayState = toStateFlow(flowOf(null))

    /**
     * Always true, since playerReady is fixed at true.
     */
    override fun canSeek(): Boolean {
            return playerReady
        }

    /**
     * Returns null when no channel is selected or the selected number is not in the current list.
     */
    override fun getChannel(): ChannelData? {
            return _channelData.value.find {
                it.first == _selectedChannelNumber.value
            }?.second
        }

    /**
     * Chooses the branch from the passed channel, or from the selected one when null. The backdrop
     * itself is always loaded for the selected channel, and only if a number is selected. The
     * current player state is passed along as the state to restore on failure.
     */
    override fun showChannelInfo(channel: ChannelData?) {
            val resolvedChannel = channel ?: getChannel()
            when {
                resolvedChannel?.isCanalPlusGroup == true -> {
                    playerController.stop()
                    val selectedChannel: ChannelData? = getChannel()
                    if (selectedChannel != null) {
                        val channelNumber: Int? = _selectedChannelNumber.value
                        jobs.add(
                            mainDispatcher.launch {
                                if (channelNumber != null) {
                                    loadChannelBackdrop(selectedChannel, channelNumber, _playerSource.value)
                                }
                            }
                        )
                    }
                    canalPlusPending = true
                }
                else -> super.showChannelInfo(channel)
            }
        }

    /**
     * While picture-in-picture is entering or active, progress is not reported. applyPlayback
     * checks the same condition itself.
     */
    override fun onProgress(positionMs: Long, durationMs: Long) {
            if (pipManager.isPipEnteringOrActive()) return
            applyPlayback(true, positionMs = positionMs, durationMs = durationMs)
        }

    /**
     * When a seek happens during start-over, seekType stays START_OVER; any other seek turns it
     * into TIMESHIFT. Both positions are clamped to zero or more before reporting. The reported
     * position is the caller's positionMs when given, otherwise the live position. Nothing is
     * reported while no channel is selected.
     */
    override fun applyPlayback(isLive: Boolean, isSeeking: Boolean, positionMs: Long?, durationMs: Long?) {
            if (pipManager.isPipEnteringOrActive()) return
            if (!isLive) {
                _sourceJob?.let {
                    if (it.isActive) {
                        _sourceJob = null
                        it.cancel()
                    }
                }
            }
            if (isSeeking && seekType != SeekType.START_OVER) {
                seekType = SeekType.TIMESHIFT
            }
            val player = playerController
            val livePositionMs = player.getLivePositionMs().coerceAtLeast(0L)
            val currentPositionMs = player.getCurrentPositionMs().coerceAtLeast(0L)
            _selectedChannelNumber.value?.let { channelNumber ->
                val mediaType = when (player.getCurrentMediaItem()?.mediaType) {
                    MediaKind.VIDEO_OTT -> "dash"
                    MediaKind.VIDEO_RASH -> "rash"
                    MediaKind.VIDEO_TIF -> "dvb-t"
                    MediaKind.IMAGE -> null
                    else -> null
                }
                statsReporter.reportLive(
                    mediaType,
                    isLive,
                    positionMs ?: livePositionMs,
                    currentPositionMs,
                    channelNumber,
                    durationMs,
                    seekType
                )
            }
        }

    /**
     * The offset moves the player back by the time elapsed since the program started. For example,
     * at position 600000 ms, with the program having started 120000 ms ago, the seek goes to
     * 480000. The EPG time is updated only when the seek is accepted.
     */
    private suspend fun seekToProgramStart(timestamp: Long, channelNumber: Int) {
            val program = withContext(ioDispatcher) {
                epgRepository.getProgram(channelNumber, timestamp)
            }
            if (program != null) {
                val start = program.start
                if (start != null) {
                    val startMs = start * 1000
                    val offsetMs = playerController.getCurrentPositionMs() - (TimeProvider.getCurrentTimeMillis() - startMs)
                    if (trySeek(SeekRequest(offsetMs, program.diffusionId))) {
                        setPlaybackPosition(startMs, false)
                    }
                }
            }
        }

    private fun refreshPlayer() {
            mainDispatcher.launch(defaultDispatcher) {
                playerController.refresh()
            }
        }

    /**
     * Each of the three failure paths shows a toast, puts previousState back and returns null.
     * These are an API error, a null URL and no source built. The source is built from position 0.
     */
    suspend fun loadPlayerSource(channel: ChannelData, channelNumber: Int, previousState: PlayerState): PlayerSource? {
            val streamUrl = try {
                sourceUrlProvider.getLivePlayerSourceUrl(
                    channel,
                    channelNumber,
                    parentalTokenService.getParentalToken()
                )
            } catch (exception: ApiException) {
                emitError(ToastMessage(ErrorMapper.map(exception)))
                _playerSource.value = previousState
                return null
            }
            if (streamUrl == null) {
                emitError(ToastMessage(StrResource(2131952797)))
                _playerSource.value = previousState
                return null
            }
            val alternatePlayerSource = playerSourceRepository.getAlternatePlayerSource(0L, streamUrl, null)
            if (alternatePlayerSource == null) {
                emitError(ToastMessage(StrResource(2131952797)))
                _playerSource.value = previousState
                return null
            }
            return alternatePlayerSource
        }

    /**
     * The label joins number and name only in live mode, as "<formatted number> - <name>".
     * Otherwise it uses whichever of the two is present, or the empty string when neither is.
     */
    fun buildChannelUiState(data: ChannelSingleProgramData?, isLive: Boolean): PlayerProgram {
            val builder = StringBuilder().apply {
                val channelNumber = data?.number
                val channelName = data?.channelData?.name
                when {
                    channelNumber != null && channelName != null -> {
                        if (isLive) {
                            append(NumberFormatter.formatChannelNumber(channelNumber))
                            append(" - ")
                        }
                        append(channelName)
                        Unit
                    }
                    channelNumber != null -> {
                        append(NumberFormatter.formatChannelNumber(channelNumber))
                        Unit
                    }
                    channelName != null -> {
                        append(channelName)
                        Unit
                    }
                    else -> Unit
                }
            }
            val title = Str(builder.toString())
            val channelIconUrl = data?.channelData?.iconLight?.let { it1 -> FormattedImgUrl(it1, ImageSize.H88).value } ?: ""
            val channelAccentColor = ColorParser.parse(data?.channelData?.color) ?: ComposeColor.Unspecified
            // With a program, its title leads and the channel label goes last. Without one, the
            // channel label fills both places and progress is zero.
            data?.program?.let { program ->
                val startDate = program.start?.let { it1 -> Date(it1 * 1000L) }
                val endDate = program.end?.let { it1 -> Date(it1 * 1000L) }
                // Time-based progress applies only while now lies between start and end; start and
                // end are EPG seconds converted to milliseconds. A past or future program, or one
                // missing either bound, gets a fixed progress of 0.
                val progressData = if (startDate != null && endDate != null) {
                    val timeUnit = TimeUnit.MILLISECONDS
                    if (TimeUtils.isBetween(timeUnit.convert(TimeProvider.getCurrentTimeMillis(), timeUnit), timeUnit.convert(startDate.time, timeUnit), timeUnit.convert(endDate.time, timeUnit))) {
                        DateProgressData(startDate, endDate)
                    } else SimpleProgressData(0f)
                } else SimpleProgressData(0f)
                val programTitle = Str(program.title.orEmpty())
                val programSubtitle = program.subtitle?.let { it1 -> Str(it1) }
                return PlayerProgram(programTitle, programSubtitle, progressData, channelAccentColor, channelIconUrl, title)
            }
            return PlayerProgram(title, null, SimpleProgressData(0f), channelAccentColor, channelIconUrl, title)
        }

    /**
     * With no number given, the channel comes from the latest favourite channel data, if any has
     * been emitted. Returns null, with no toast, when no channel is found. A null npvrAllowed
     * counts the same as false.
     */
    fun buildScheduleRecording(type: PanelSide, diffusionId: String?, title: String?, startTime: Long?, endTime: Long?, channelNumber: Int?): UiPanel.ScheduleRecording? {
            val channelData = if (channelNumber != null) {
                _channelData.value.find { it.first == channelNumber }?.second
            } else {
                _favouriteChannelData.replayCache.firstOrNull()?.channelData
            }
            if (channelData == null) return null
            if (channelData.npvrAllowed != true) {
                emitError(ToastMessage(StrResource(2131952235)))
                return null
            }
            val thumbnailUrl = channelData.iconLight
                ?.let { thumbnailUrl -> FormattedImgUrl(thumbnailUrl, ImageSize.H88).value }
                .orEmpty()
            val ringColor = ColorParser.parse(channelData.color) ?: ComposeColor.Unspecified
            val channelName = channelData.name.orEmpty()
            // Without a diffusion id or title, a NoEpg panel is returned and no end time is checked.
            if (diffusionId == null || title == null) {
                return UiPanel.ScheduleRecording(
                    UiPanel.ScheduleRecording.Data.NoEpg(
                        channelData.id,
                        channelName,
                        thumbnailUrl,
                        ringColor
                    )
                )
            }
            // The end time is read as epoch milliseconds, and an expired program is refused with a
            // toast.
            if (TimeUtils.isExpired(endTime, TimeUnit.MILLISECONDS)) {
                emitError(ToastMessage(StrResource(2131952234)))
                return null
            }
            // A missing start or end time becomes a Date at epoch 0.
            return UiPanel.ScheduleRecording(
                UiPanel.ScheduleRecording.Data.Epg(
                    channelData.id,
                    channelData.name.orEmpty(),
                    diffusionId,
                    title,
                    thumbnailUrl,
                    ringColor,
                    channelName,
                    Date(startTime ?: 0L),
                    Date(endTime ?: 0L)
                ),
                type
            )
        }

    /**
     * The selected number and the BarkerState are set on every branch, after any failure handling.
     * As a result, the state after this call is always BarkerState. A null source is still passed
     * to applyPlayerSource.
     */
    suspend fun loadChannelBackdrop(channel: ChannelData, channelNumber: Int, previousState: PlayerState) {
            val playerSource: PlayerSource?
            val channelData = channel.vodChannelData
            if (channelData?.barkerVideo == null) {
                val vodChannelData = channel.vodChannelData
                // With neither a barker video nor a background, no source is built and no error is
                // shown.
                if (vodChannelData?.background != null) {
                    val background = vodChannelData.background
                    if (background != null) {
                        // Channels without a barker video show their background image instead
                        val mediaItem = MediaItem(
                            StreamType.VOD,
                            MediaKind.IMAGE,
                            background,
                            mediaConfig = MediaConfig(Duration.ZERO)
                        )
                        playerSource = PlayerSource(listOf(mediaItem))
                    } else {
                        emitError(ToastMessage(StrResource(2131952797)))
                        _playerSource.value = previousState
                        playerSource = null
                    }
                } else {
                    playerSource = null
                }
            } else {
                playerSource = loadPlayerSource(channel, channelNumber, previousState)
            }
            _selectedChannelNumber.value = channelNumber
            _playerSource.value = BarkerState(channel.vodChannelData?.intent)
            withContext(defaultDispatcher) {
                applyPlayerSource(playerSource)
            }
        }

    /**
     * The selected number is emitted before the accessibility check, so showChannelInfo, through
     * getChannel, resolves this channel. Inaccessible channels stop playback and show their info
     * panel instead of a stream.
     */
    suspend fun loadPlayerSourceForChannel(livePositionMs: Long, channel: ChannelData, channelNumber: Int, previousState: PlayerState) {
            seekType = null
            _selectedChannelNumber.emit(channelNumber)
            if (!channel.isAccessible) {
                playerController.stop()
                showChannelInfo(channel)
                return
            }
            val streamUrl = try {
                sourceUrlProvider.getLivePlayerSourceUrl(channel, channelNumber, parentalTokenService.getParentalToken())
            } catch (exception: ApiException) {
                // An API error caused by cancellation, such as a newer zap replacing this load,
                // restores the state without a toast.
                if (exception.cause !is CancellationException) {
                    emitError(ToastMessage(ErrorMapper.map(exception)))
                }
                _playerSource.value = previousState
                return
            } ?: run {
                emitError(
                    ToastMessage(StrResource(2131952797))
                )
                _playerSource.value = previousState
                return
            }
            // The seek handler is told about the new channel before the source is built.
            seekHandler.handler.updateChannel(null, channelNumber)
            // A promo token is attached only for channels whose stream type is PROMOS.
            val resolvedPromo = (channel.playerStreamType as? PlayerStreamType.PROMOS)
                ?.promos
                ?.getCurrentTokenPromo()
            val liveSource = playerSourceRepository.getPlayerSource(livePositionMs, streamUrl, resolvedPromo)
            // The state is set to playing before the source is applied on defaultDispatcher.
            _playerSource.value = PlayingState.INSTANCE
            withContext(defaultDispatcher) {
                applyPlayerSource(liveSource)
            }
        }

    /**
     * Replaces any earlier selection, which moves the program lookup of the favourite channel data
     * to this time.
     */
    fun setPlaybackPosition(epochSeconds: Long, isTimeshifted: Boolean) {
            _epgSelection.update {
                TimeForEpg(epochSeconds, isTimeshifted)
            }
        }

    /**
     * A null number throws IllegalArgumentException before anything changes. A null filter leaves
     * the current filter as it is. FAVORITE, when isOqeeForAllWithoutPremium holds, falls back to
     * INCLUDED. livePId reaches loadPlayerSourceForChannel as its live position.
     */
    fun setActiveChannel(livePId: Long, number: Int?, filter: ChannelFilter?) {
            val channelNumber = number ?: throw IllegalArgumentException("Required value was null.".toString())
            filter?.let { channelFilter ->
                val resolvedFilter = if (channelFilter == ChannelFilter.FAVORITE && loginTypeService.isOqeeForAllWithoutPremium()) {
                    null
                } else {
                    channelFilter
                }
                _channelFilter.value = resolvedFilter ?: ChannelFilter.INCLUDED
            }
            zapToChannel(channelNumber, livePId)
        }

    /**
     * The four collector jobs are started again on each zap, after stopRefresh has restarted the
     * base class. The state before loading is captured here so that a failed tune can restore it.
     */
    private fun zapToChannel(number: Int, livePId: Long) {
            stopRefresh()
            jobs.add(mainDispatcher.launch { awaitChannelState() })
            jobs.add(mainDispatcher.launch { awaitStatus() })
            jobs.add(mainDispatcher.launch { observeProgramList() })
            jobs.add(mainDispatcher.launch { channelCollect() })
            val stateBeforeLoading = _playerSource.value
            // The parental token survives the zap only when the state before loading is a
            // CydaZaState.
            if (stateBeforeLoading !is CydaZaState) {
                parentalTokenService.revokeParentalToken()
            }
            // Ending the previous live session here also cancels an active _sourceJob through
            // applyPlayback.
            if (stateBeforeLoading is PlayingState && !isIdle(playerController)) {
                applyPlayback(false)
            }
            _playerSource.value = LoadingState
            canalPlusPending = false
            jobs.add(mainDispatcher.launch { tuneChannel(stateBeforeLoading, livePId, number) })
        }

    /**
     * The input, the EPG time and the token are cleared only when the player is stopped. The token
     * is kept during seeks. Pending backdrop handling and seek rights are reset in every case.
     */
    fun clearPlaybackState(isLive: Boolean, isSeeking: Boolean) {
            if (isStopped()) {
                _channelNumberInput.update { null }
                _epgSelection.update { null }
                if (!isSeeking) {
                    parentalTokenService.revokeParentalToken()
                }
                if (isLive) {
                    applyPlayback(false)
                }
            }
            canalPlusPending = false
            seekRights = AntiAdSkippingHandler.SeekRights.Allowed()
        }

    /**
     * Three cases end in a toast and no zap: no channel selected, the selected channel missing
     * from the filtered list, or a null entry at the target. The zap passes 0 as its position.
     */
    fun zapByDirection(zapDirection: ZapDirection) {
        val selectedNumber = _selectedChannelNumber.value
        if (selectedNumber != null) {
            val channelNumbers = _channelNumbers.value
            val selectedIndex = channelNumbers.indexOf(selectedNumber)
            if (selectedIndex < 0) {
                emitError(
                    ToastMessage(StrResource(2131952729))
                )
                return
            }
            val direction = when (zapDirection) {
                PreviousAction.INSTANCE -> -1
                NextAction.INSTANCE -> 1
                else -> throw NoWhenBranchMatchedException()
            }
            // Wraps around both ends of the channel list
            val targetIndex = (selectedIndex + direction + channelNumbers.size) % channelNumbers.size
            val targetNumber = channelNumbers[targetIndex]
            if (targetNumber == null) {
                emitError(
                    ToastMessage(StrResource(2131952798))
                )
                return
            }
            zapToChannel(targetNumber, 0.toLong())
            return
        }
        emitError(
            ToastMessage(StrResource(2131952728))
        )
    }

    private suspend fun awaitChannelState() = awaitChannelStateJob(this)

    private suspend fun observeProgramList() = observeProgramListJob(this)

    private suspend fun channelCollect() = ChannelDataCollector(this).run()

    private suspend fun awaitStatus() = awaitStatusJob(this)

    /**
     * The typed number is set first, so the banner and program info update before the stream
     * loads. A number missing from the channel list returns without loading anything, which leaves
     * the LoadingState in place.
     */
    private suspend fun tuneChannel(
        previousState: PlayerState,
        livePId: Long,
        channelNumber: Int
    ) {
        _channelNumberInput.value = channelNumber
        val channel = _channelData.value.find { it.first == channelNumber }?.second ?: return
        loadPlayerSourceForChannel(livePId, channel, channelNumber, previousState)
    }

    private fun applyPlayerSource(source: PlayerSource?) {
        prepareSource(source)
    }

    companion object {
        /**
         * The 'h' in quotes is a literal. For example, 9:05:30 formats as "09h05:30" with seconds
         * and "09h05" without. The kk pattern counts hours from 1 to 24, so midnight reads as 24.
         */
        fun buildTime(timestamp: Long, includeSeconds: Boolean): String {
            val fmtString = if (includeSeconds) "kk'h'mm:ss" else "kk'h'mm"
            return DateFormat.format(fmtString, timestamp).toString()
        }

        /** buildTime, under the name the seek bar's Java and Kotlin callers use. */
        @JvmStatic
        fun formatTime(timestamp: Long, includeSeconds: Boolean): String = buildTime(timestamp, includeSeconds)
    }

    // The controller's state under the names its job files use, and the base class's members under
    // the names this file uses.
    val channelsFlow get() = _channelData
    val selectedChannelNumber get() = _selectedChannelNumber
    val numberInput get() = _channelNumberInput
    val channelNumbers get() = _channelNumbers
    private val mainDispatcher get() = scope
    private val _playerSource get() = playerAction
    private fun emitError(event: PipEvent) = emitEvent(event)
    private fun stopRefresh() = restart()
    private val epgRepository get() = epgService

    /** The channel filter, under the name the EPG panel job reads (its filter is active unless ALL). */
    @JvmField val playbackStateFlow: StateFlow<ChannelFilter> = _channelFilter

    /** The favourite channel's latest data, as the more-info and recording panel jobs read it. */
    @JvmField val channelsHolder = ChannelsHolder(_favouriteChannelData)

    /** Holds [flow]; its state's items are the flow's latest value, or none before the first. */
    class ChannelsHolder<T>(flow: SharedFlow<T>) {
        @JvmField val state = State(flow)

        class State<T>(private val flow: SharedFlow<T>) {
            // For channelsHolder, the shared flow replays one value, so this returns at most one
            // item.
            fun items(): List<T> = flow.replayCache
        }
    }
}

// The services' members under the names this file calls them by.
private val ChannelEpgService.numbersChannelsFlow get() = getNumbersChannelsFlow()
/**
 * Note the swapped order: the channel number comes first here, but the service's findProgramAt
 * takes the time first.
 */
private suspend fun ChannelEpgService.getProgram(channelNumber: Int, time: Long) = findProgramAt(time, channelNumber)
/**
 * This is the time the favourite channel data uses for its program lookup.
 */
private val TimeForEpg.epoch get() = timeMs
private fun ParentalTokenService.getParentalToken() = parentalToken
private fun PlayerController.getLivePositionMs() = livePositionMs
private fun PlayerController.getCurrentPositionMs() = currentPosition
private fun PlayerController.getCurrentMediaItem() = currentMediaItem
