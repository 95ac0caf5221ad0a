/*
 * Drives on-demand playback. startPlayback resets the controller, shows a loading state and
 * top-box metadata, then launches a loader chosen by the PlayerData subtype. Loaders call
 * loadPlaybackInfo, which fetches playback info when none is given, merges pending ads info and
 * hands it to loadPlayerSource. That method either opens an external deeplink or builds a player
 * source and prepares it on the main dispatcher. playbackInfoFlow and playerDataFlow hold the
 * current session and are read by the stats methods, the timeline, getChannel and stopPlayback.
 */
package app.player4

import android.util.Log

import androidx.compose.ui.graphics.Color

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.player.v2.Marker
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.model.player.v2.ProviderData
import net.soldenia.core.model.player.v2.RecordingPlayerData
import net.soldenia.core.model.player.v2.ReplayPlayerData
import net.soldenia.core.model.player.v2.SvodPlayerData
import net.soldenia.core.model.player.v2.TrailerPlayerData
import net.soldenia.core.model.player.v2.VodPlayerData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.AdsInfo
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoMarker
import net.soldenia.core.repository.model.PlaybackInfoNextContent
import net.soldenia.core.repository.model.PlaybackPlatform
import net.soldenia.core.repository.model.PlaybackPositionType
import net.soldenia.core.repository.model.PlaybackType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.diag.DiagHelper
import net.soldenia.core.services.player.v2.PlayerPipManager
import net.soldenia.core.services.player.v2.PlayerSourceException
import net.soldenia.core.services.player.v2.PlayerStatsReporter
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.StatsManager

import app.R
import app.player3.UiPlayerProgramTopBox
import app.player3.PlayerProgram
import app.player3.CombinedFlow
import app.player3.CydaZaState
import app.player3.CloseRequest
import app.player3.OpenDeeplink
import app.player3.ToastMessage
import app.player3.PlayingState
import app.playerui.LoadingState
import app.player3.NextContentState
import app.player7.ParentalControl
import app.player7.PlayerController
import app.player5.TvPlayerSourceBuilder
import app.player7.ControllerEvent
import app.player7.PlayerEventWrapper
import media.AdCuePoint
import media.AdGroupsInfo
import media.PlaybackState as MediaPlaybackState
import kotlinx.coroutines.flow.FlowCollector
import app.ui.model.Str
import app.ui.model.StrResource
import app.badge.SimpleProgressData
import app.config.AppConfig
import app.errors.toErrorMessage
import app.player4.SwitchFlowMapper
import app.playback.isPlaybackEnded
import app.stats.getProgramType
import app.color.parseColor

/** Handles on-demand playback (replay, SVOD, VOD, trailers and recordings) and reports its playback stats. */
class VodHandler(
    internal val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    internal val playbackPlatform: PlaybackPlatform,
    player: ParentalControl,
    private val playerSourceProvider: TvPlayerSourceBuilder,
    diagHelper: DiagHelper,
    seekHandler: SeekHandler,
    epgService: ChannelEpgService,
    internal val parentalTokenService: ParentalTokenService,
    internal val replayRepository: ReplayRepository,
    internal val userRepository: UserRepository,
    internal val vodRepository: VodRepository,
    private val statsReporter: PlayerStatsReporter,
    private val statsManager: StatsManager,
    private val pipManager: PlayerPipManager,
) : BasePlayerController(diagHelper, player, seekHandler, epgService) {
    /**
     * Set to true by playNextContent before it stops the current player. It is reset to false at
     * every exit of loadPlayerSource and at each early return of playNextContent, so it stays true
     * only while a switch to next content is under way.
     */
    var nextContentShown = false
    /**
     * Written by startPlayback and read once by loadPlaybackInfo, which clears it right away so
     * ads info from one start cannot reach a later load.
     */
    var pendingAdsInfo: AdsInfo? = null

    val isOnDemand = true

    /**
     * loadPlayerSource writes this flow and playerDataFlow together. The parental path of
     * loadPlaybackInfo leaves this one null while setting the data, so readers that need both
     * (onProgress, applyPlayback, stopPlayback) do nothing in that state.
     */
    val playbackInfoFlow = MutableStateFlow<PlaybackInfo?>(null)
    val playerDataFlow = MutableStateFlow<PlayerData?>(null)

    /**
     * Set from the content metadata by startPlayback and put back to initialState by stopPlayback.
     */
    private val uiStateFlow = MutableStateFlow(initialState)
    override val metadataFlow = toStateFlow(uiStateFlow.asStateFlow())

    override val skipFlow = toStateFlow(flowOf<Any?>(null))
    val liveProgramFlow = toStateFlow(flowOf<Any?>(null))
    override val progressFlow = toStateFlow(StateForwarder(playbackInfoFlow, 1))

    /**
     * Recomputes the timeline through buildTimelineState whenever the player data, the ad cue
     * points or the seek state change. The ad-break stream starts as an empty list and is shared
     * while subscribed, staying alive 5 seconds after the last subscriber leaves.
     */
    val timelineFlow = run {
        // The constructor's player must be a PlayerController, or this cast throws while the
        // handler is being built.
        val playerEvents = (player as PlayerController).controllerEvents
        val adBreaks = flow { emitAdBreaks(playerEvents) }
            .stateIn(scope, SharingStarted.WhileSubscribed(5.seconds), emptyList())
        toStateFlow(
            CombinedFlow(arrayOf<Flow<*>>(playerDataFlow, adBreaks, seekHandler.stateFlow)) { values ->
                buildTimelineState(player, seekHandler, values)
            }
        )
    }

    /**
     * A rendezvous channel. trySend in playNextContent delivers only if a receiver is waiting at
     * that moment, and otherwise the signal is dropped without error.
     */
    private val nextContentEvents = Channel<Unit>()
    /**
     * Holds the label of the NEXT_CONTENT marker paired with the playback's next content. It is
     * updated only after a player source is built successfully.
     */
    private val nextContentFlow = MutableStateFlow<Pair<String, PlaybackInfoNextContent>?>(null)
    // The next-content steps (CollectorFlow kinds 3-7 over SwitchingCollector, CombinedFlow kind 4) have their
    // bodies in no file: no next content is offered.
    override val nextContentUi = flowOf(null).stateIn(scope, SharingStarted.WhileSubscribed(5.seconds), null)

    /**
     * Exposes nextContentFlow as a state that is kept while subscribed and starts at null.
     */
    val nextContentState = StateForwarder(nextContentFlow, 2)
        .stateIn(scope, SharingStarted.WhileSubscribed(5.seconds), null)

    override fun canSeek(): Boolean = false

    /**
     * Only replay and recording data carry a channel id. For any other data, or a null id, the
     * method returns null without a local lookup.
     */
    override fun getChannel(): ChannelData? {
        val channelId = when (val data = playerDataFlow.value) {
            is ReplayPlayerData -> data.channelId
            is RecordingPlayerData -> data.channelId
            else -> null
        } ?: return null
        return epgService.getLocalChannel(channelId)
    }

    /**
     * Reports seeking stats with the given position and max. Nothing is sent while
     * picture-in-picture is entering or active, before both data and playback info are set, or
     * when no program type is known.
     */
    override fun onProgress(max: Long, position: Long) {
        if (pipManager.isPipEnteringOrActive()) return
        val data = playerDataFlow.value ?: return
        val playbackInfo = playbackInfoFlow.value ?: return
        val programType = data.getProgramType() ?: return
        // For NPVR a missing program id is sent as an empty string, while other types skip the
        // report. For example, a recording whose diffusionId is null still reports, with programId
        // "".
        val programId = getProgramIdForStats(playbackInfo, data)
            ?: if (programType == EventType.NPVR) "" else return

        val channelId = (playerDataFlow.value as? ReplayPlayerData)?.channelId
            ?: (playerDataFlow.value as? RecordingPlayerData)?.channelId
        // A recording without a contentId reports an empty one, while any other data without a
        // contentId skips the report.
        val contentId = data.contentId ?: if (data is RecordingPlayerData) "" else return

        // The record id is sent only for NPVR content and is null for every other type.
        val recordId = if (programType == EventType.NPVR) playbackInfo.recordId else null

        statsReporter.reportPlaybackSeeking(
            programType,
            programId,
            contentId,
            channelId,
            recordId,
            data.metadata.title,
            (data as? ReplayPlayerData)?.portalId,
            (data as? ProviderData)?.providerId,
            (data as? ProviderData)?.providerName,
            position,
            max,
        )
    }

    /**
     * Uses the same guards and id fallbacks as onProgress, but reads the position from the player
     * controller and passes isAutomaticMode through to reportPlayback.
     */
    override fun applyPlayback(
        isAutomaticMode: Boolean,
        isFromWatchDog: Boolean,
        playStartTime: Long?,
        playStopTime: Long?,
    ) {
        if (pipManager.isPipEnteringOrActive()) return
        val data = playerDataFlow.value ?: return
        val playbackInfo = playbackInfoFlow.value ?: return
        val programType = data.getProgramType() ?: return
        val programId = getProgramIdForStats(playbackInfo, data)
            ?: if (programType == EventType.NPVR) "" else return

        val channelId = (playerDataFlow.value as? ReplayPlayerData)?.channelId
            ?: (playerDataFlow.value as? RecordingPlayerData)?.channelId
        val position = playerController.currentPosition
        val contentId = data.contentId ?: if (data is RecordingPlayerData) "" else return

        val recordId = if (programType == EventType.NPVR) playbackInfo.recordId else null

        statsReporter.reportPlayback(
            isAutomaticMode,
            programType,
            programId,
            contentId,
            channelId,
            recordId,
            data.metadata.title,
            (data as? ReplayPlayerData)?.portalId,
            (data as? ProviderData)?.providerId,
            (data as? ProviderData)?.providerName,
            position,
        )
    }

    suspend fun loadPlayerSource(playbackInfo: PlaybackInfo, playerData: PlayerData) {
        playbackInfoFlow.value = playbackInfo
        playerDataFlow.value = playerData

        // The seek handler gets a channel and playback info only for recordings. Any other content
        // passes null, which replaces what a previous recording set.
        seekHandler.handler.updateChannel((playerData as? RecordingPlayerData)?.channelId, null)
        seekHandler.handler.updatePlaybackInfo(playbackInfo.takeIf { playerData is RecordingPlayerData })

        // External playback never builds a player source: the media URL is opened as a deeplink,
        // or a generic error toast is shown when the URL is null.
        if (playbackInfo.type == PlaybackType.EXTERNAL) {
            val url = playbackInfo.mediaUrl
            if (url == null) {
                emitEvent(ToastMessage(StrResource(R.string.player_generic_error)))
                nextContentShown = false
                return
            }

            // Deeplink stats go to both stats managers, and only when the content has a contentId.
            playerData.contentId
                ?.let {
                    AppConfig.gaVideoStatsManager.onVodEvent(
                        (playerData as? ProviderData)?.providerId,
                        (playerData as? ProviderData)?.providerName,
                        playerData.id,
                        playerData.metadata.title,
                    )
                    statsManager.onEvent(
                        EventType.CONTENT_DEEPLINK,
                        it,
                        playerData.id,
                        ProgramType.VOD,
                    )
                }

            emitEvent(OpenDeeplink(url))
            nextContentShown = false
            return
        }

        // The returned Result decides the path. On failure the toast shows the exception's reason,
        // and nextContentFlow keeps its previous value.
        playerSourceProvider.getPlayerSource(playbackInfo, playerData)
            .onSuccess { source ->
                playerAction.value = PlayingState.INSTANCE
                // For example, a NEXT_CONTENT marker with label L plus a non-null nextContent N
                // gives (L, N). If the marker is missing, its label is null or there is no next
                // content, the result is null.
                nextContentFlow.update {
                    playbackInfo.markers
                        .find { marker -> marker.type == PlaybackInfoMarker.Type.NEXT_CONTENT }
                        ?.label
                        ?.let { it to playbackInfo.nextContent }
                        ?.takeIf { (_, nextContent) -> nextContent != null }
                        ?.let { (label, nextContent) -> label to nextContent!! }
                }
                // prepareSource runs on the main dispatcher, after PlayingState and the
                // next-content pair have been published.
                withContext(mainDispatcher) {
                    prepareSource(source)
                }
            }.onFailure {
                emitEvent(ToastMessage((it as PlayerSourceException).reason))
            }

        nextContentShown = false
    }

    /**
     * Does nothing when no next-content pair is set. It aborts with a warning unless id,
     * contentId, duration, title, thumbnail and type are all present, and the !! reads below rely
     * on that check.
     */
    fun playNextContent() {
        val (_, nextContent) = nextContentFlow.value ?: return

        if (nextContent.id == null || nextContent.contentId == null
            || nextContent.duration == null || nextContent.title == null
            || nextContent.images?.thumbnail == null || nextContent.type == null
        ) {
            Log.w("VodHandler", "missing required data for next content")
            return
        }

        // The duration field is taken as milliseconds. Only the VOD marker keeps the offer id.
        val marker = when (nextContent.type!!) {
            PlaybackInfoNextContent.Type.REPLAY -> Marker.NextContent.Replay(
                nextContent.id!!,
                nextContent.contentId!!,
                nextContent.collectionId,
                nextContent.duration!!.milliseconds,
                nextContent.title!!,
                nextContent.images!!.thumbnail!!,
            )
            PlaybackInfoNextContent.Type.VOD -> Marker.NextContent.Vod(
                nextContent.id!!,
                nextContent.contentId!!,
                nextContent.collectionId,
                nextContent.duration!!.milliseconds,
                nextContent.title!!,
                nextContent.images!!.thumbnail!!,
                nextContent.vod?.offerId,
            )
        }

        // The flag and signal come first, then the current session is stopped. With both
        // stopPlayback flags false, the parental token is revoked whenever stopPlayback's stopped
        // branch runs.
        nextContentShown = true
        nextContentEvents.trySend(Unit)
        stopPlayback(false, false)
        playerController.stopPlayer()

        // From here on the old player is already stopped, so an early return leaves nothing
        // playing and only clears nextContentShown.
        val nextPlayerData = when (marker) {
            is Marker.NextContent.Replay -> {
                // Replay next content reuses the channel of the replay now playing, so it needs
                // current ReplayPlayerData with a channel id.
                val infos = (playerDataFlow.value as? ReplayPlayerData) ?: run {
                    nextContentShown = false
                    return
                }
                val channelId = infos.channelId ?: run {
                    nextContentShown = false
                    return
                }

                ReplayPlayerData(
                    marker.id,
                    PlayerData.Metadata(
                        marker.title, null, null, null, null, null, marker.duration, null, null, null,
                    ),
                    channelId,
                    marker.contentId,
                    marker.collectionId,
                    null,
                )
            }
            is Marker.NextContent.Vod -> {
                // VOD next content is started as SvodPlayerData keyed by the offer id, so a marker
                // without one aborts.
                val offerId = marker.offerId ?: run {
                    nextContentShown = false
                    return
                }

                SvodPlayerData(
                    offerId,
                    PlayerData.Metadata(
                        marker.title, null, null, null, null, null, marker.duration, null, null, null,
                    ),
                    marker.contentId,
                    marker.collectionId,
                    null,
                    null,
                )
            }
        }

        // With no current info or data passed, startPlayback sets pendingAdsInfo to null for the
        // next content.
        startPlayback(null, null, null, nextPlayerData)
    }

    /**
     * Uses the given info when it is non-null. Otherwise it runs fetch on the I/O dispatcher. Only
     * ApiException is caught here, so other failures propagate to the caller.
     */
    suspend fun loadPlaybackInfo(
        info: PlaybackInfo?,
        data: PlayerData,
        fetch: suspend () -> PlaybackInfo,
    ) {
        val playbackInfo = if (info != null) {
            info
        } else {
            try {
                withContext(ioDispatcher) { fetch() }
            } catch (e: ApiException) {
                val code = e.code
                // Any API error code other than these two shows the error message and sends a
                // CloseRequest(false).
                if (code != "need_parental_code" && code != "expired_token") {
                    emitEvent(ToastMessage(e.toErrorMessage()))
                    emitEvent(CloseRequest(false))
                    return
                }
                // The parental code has to be entered before playback can be loaded
                playbackInfoFlow.value = null
                playerDataFlow.value = data
                playerAction.value = CydaZaState(false)
                return
            }
        }

        // Pending ads info wins over the playback's own ads info. For example, pending A with
        // fetched B loads A, and pending null with fetched B loads B.
        val adsInfo = pendingAdsInfo
        val playbackInfoWithAds = playbackInfo.copy(adsInfo = adsInfo ?: playbackInfo.adsInfo)
        pendingAdsInfo = null
        loadPlayerSource(playbackInfoWithAds, data)
    }

    fun startPlayback(
        currentInfo: PlaybackInfo?,
        program: PlaybackInfo?,
        currentData: PlayerData?,
        data: PlayerData?,
    ) {
        // A null data throws IllegalArgumentException before any state changes.
        requireNotNull(data)
        // Ads info is kept when the same content is started again
        pendingAdsInfo = if (currentData == data && currentInfo != null) currentInfo.adsInfo else null
        // restart runs before new jobs are added. The playback-state collector is then launched
        // and tracked in jobs alongside the loader job.
        restart()
        jobs += scope.launch {
            collectPlaybackEvents()
        }
        playerAction.value = LoadingState

        // An empty subtitle is shown as no subtitle. A provider color that is missing or that
        // parseColor rejects falls back to Transparent.
        uiStateFlow.value = UiPlayerProgramTopBox(
            PlayerProgram(
                title = Str(data.metadata.title),
                subtitle = data.metadata.subtitle
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { Str(it) },
                progress = SimpleProgressData(progress = 0f),
                borderColor = parseColor(data.metadata.provider?.color)
                    ?: Color.Transparent,
                iconUrl = data.metadata.provider?.logoUrl,
                contentDesc = Str(""),
            ),
            false,
        )

        // The loader is chosen by the data subtype. Any other subtype returns without launching a
        // loader, leaving LoadingState and the new top box in place.
        val job = when (data) {
            is ReplayPlayerData -> scope.launch { ReplayPlaybackLoader(this@VodHandler, data, program)() }
            is SvodPlayerData -> scope.launch { SvodPlaybackLoader(this@VodHandler, program, data)() }
            is VodPlayerData -> scope.launch { startVodPlayback(this@VodHandler, program, data) }
            is TrailerPlayerData -> scope.launch { startTrailerPlayback(this@VodHandler, program, data) }
            is RecordingPlayerData -> scope.launch { startRecordingPlayback(this@VodHandler, program, data) }
            else -> return
        }
        jobs += job
    }

    /**
     * The position save, the stats and the reset below run only when isStopped() returns true,
     * while OffMode is set in every case.
     */
    fun stopPlayback(sendStats: Boolean, sendPosition: Boolean) {
        if (isStopped()) {
            // The position is saved only when both info and data are present and an id is found,
            // with recordings using recordId instead of programId.
            playbackInfoFlow.value?.let { info ->
                val data = playerDataFlow.value ?: return@let
                val programId = when (data) {
                    is ReplayPlayerData -> info.programId
                    is SvodPlayerData, is VodPlayerData -> info.programId
                    is RecordingPlayerData -> info.recordId
                    else -> null
                } ?: return@let

                val type = when (data) {
                    is ReplayPlayerData -> PlaybackPositionType.REPLAY
                    is SvodPlayerData, is VodPlayerData -> PlaybackPositionType.VOD
                    is RecordingPlayerData -> PlaybackPositionType.NPVR
                    else -> return@let
                }

                val position = playerController.currentPosition.toDouble()
                // Without a player the duration counts as 0 and nothing is sent. For example,
                // position 120000 with duration 3600000 launches the retrying send, while duration
                // 0 skips it.
                val max = (playerController.player?.durationMs ?: 0L).toDouble()

                if (max > 0.0) {
                    scope.launch {
                        sendPlaybackPositionRetry(this@VodHandler, type, position, max, programId)
                    }
                }
            }

            // Playback is reported on stop only if it has not already ended.
            if (!player.isPlaybackEnded()) {
                applyPlayback(false)
            }
            // The parental token is kept only when both sendStats and sendPosition are true, and a
            // false in either one revokes it.
            if (!sendStats || !sendPosition) {
                parentalTokenService.revokeParentalToken()
            }
            uiStateFlow.update { initialState }
        }
        playbackState = PlaybackState.OffMode
    }

    /** Builds the timeline state from the player data, the ad breaks and the anti-ad-skipping ad breaks, in that order. */
    private suspend fun buildTimelineState(player: ParentalControl, seekHandler: SeekHandler, values: Array<*>): Any? {
        // The builder is invoked as a three-argument suspend function with the combined values in
        // their CombinedFlow order.
        @Suppress("UNCHECKED_CAST")
        val build = TimelineStateBuilder(player, seekHandler, this, null) as suspend (Any?, Any?, Any?) -> Any?
        return build(values[0], values[1], values[2])
    }

    /** Emits the content's ad cue points each time the current player reports them. */
    private suspend fun FlowCollector<List<AdCuePoint>>.emitAdBreaks(events: Flow<ControllerEvent>) {
        // Only AdGroupsInfo events wrapped in PlayerEventWrapper emit cue points. Every other
        // controller event is ignored.
        events.collect { event ->
            val adGroups = (event as? PlayerEventWrapper)?.event as? AdGroupsInfo
            if (adGroups != null) emit(adGroups.adGroupsInfo)
        }
    }

    /** Follows the player's states for the session: at the end of playback, RecordingEndedObserver acts. */
    private suspend fun collectPlaybackEvents() {
        // The observer is called for each playback state until the collecting job is cancelled by
        // a later restart.
        @Suppress("UNCHECKED_CAST")
        val observer = RecordingEndedObserver(this, null) as suspend (MediaPlaybackState) -> Unit
        playerController.playbackState.collect { observer(it) }
    }

    companion object {
        /**
         * The blank top box shown before any content starts and again after stopPlayback.
         */
        val initialState = UiPlayerProgramTopBox(
            PlayerProgram(
                title = Str(""),
                subtitle = Str(""),
                progress = SimpleProgressData(progress = 0f),
                borderColor = Color.Transparent,
                iconUrl = "",
                contentDesc = Str(""),
            ),
            false,
        )

        /**
         * Recordings report their diffusionId, while replay, SVOD and VOD report the playback
         * info's programId. Any other data gives null, which makes the stats methods skip the
         * report unless the type is NPVR.
         */
        fun getProgramIdForStats(info: PlaybackInfo, data: PlayerData): String? = when (data) {
            is ReplayPlayerData, is SvodPlayerData, is VodPlayerData -> info.programId
            is RecordingPlayerData -> data.diffusionId
            else -> null
        }
    }
}
