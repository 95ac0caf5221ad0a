/*
 * Implements a single suspend function of two arguments whose behaviour is selected by the integer
 * kind, so that many player flow steps share one class. Kinds 0 and 1 take an array of combined
 * flow values and emit an overlay state or a TV player UI state. Kind 2 forwards a derived player
 * event flow, kind 3 filters channels, and kinds 4 to 9 adapt stored transforms to a collector.
 * Kind 10 resolves VOD playback and emits an event, and any other kind emits fallback data after
 * an error. Each caller must pair the kind with a matching target type and argument layout.
 */
package app.player3

import android.util.Log
import app.player3.UiPlayerOverlay as PlayerOverlay
import androidx.lifecycle.viewModelScope
import app.actions.BackToStartAction
import app.channel.AccessGranted
import app.controller.DefaultPlayerController
import app.controller.PlayerAlert
import app.controller.PlayerErrorStatus
import app.controller.PlayerStatus
import app.controls.ControlState
import app.events.PlaybackReadyEvent
import app.events.PlayerErrorEvent
import app.format.labelResOf
import app.playable.PlayableContent
import app.playback.requestPlayback
import app.playback.toPlayerError
import app.player4.LivePlayerSession
import app.request.VodPlayRequest
import app.ui.model.StrResource as TextRes
import app.time.isExpired
import app.tvplayer.MappedPlayerFlow
import app.tvplayer.OverlayStartBlock
import app.tvplayer.TvPlayerUiState
import app.tvplayer.TvPlayerViewModel
import app.vod.VodPlayerViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.source.TvPlayerSourceUrl
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.player.core.Player
import net.soldenia.player.core.UnauthorizedError
import media.VideoSizeInfo

/**
 * Suspend blocks used by the player flows; [kind] selects which block runs and
 * [target] is the object the block works on.
 */
@Suppress("UNCHECKED_CAST")
class PlayerUiStateLambda(
    private val target: Any?,
    private val kind: Int,
) : suspend (Any?, Any?) -> Any? {

    /**
     * Uses kind 4, so each value passed as second goes through the stored one-argument transform
     * and the result is emitted to the collector passed as first.
     */
    constructor(transform: suspend (Any?) -> Any?) : this(transform, 4)

    /**
     * Each branch casts first, second and target to the shapes it expects, so a kind paired with
     * the wrong arguments fails with ClassCastException. Only kind 3 returns a value; every other
     * path ends in Unit.
     */
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            // Turns one combined emission of thirteen values into a single overlay state for
            // PlayerViewModel. Values are read by position, so the upstream combine must keep this
            // order.
            0 -> {
                val flow = first as FlowCollector<Any?>
                val args = second as Array<*>

                val playbackState = args[0] as Player.State
                val isVideoOverlayRequested = args[1] as Boolean
                val showOverlay = args[2] as Boolean
                val forceOverlay = args[3] as Boolean?
                val timeInfo = args[4] as UiPlayerTimeInfo
                val programTopBox = args[5] as UiPlayerProgramTopBox
                val programBottomBox = args[6] as? UiPlayerProgramBottomBox
                val message = args[7] as? PlayerMessage
                val panel = args[8] as? UiPanel
                val markersEnabled = args[9] as? Boolean
                val marker = args[10] as? UiMarker
                val nextContent = args[11] as? UiNextContent
                val scrubbingThumbnails = args[12] as? UiPlayerScrubbingThumbnails

                val vm = target as PlayerViewModel
                // Seeking back requires the current position to be more than FIRST_FRAME_TIMEOUT
                // milliseconds past zero. Seeking forward requires the gap to the live edge to
                // exceed that same value; for example, live at 60000 and current at 58000 give a
                // gap of 2000, which is then compared with it.
                val canSeekBackward = (vm.playerController as DefaultPlayerController).getCurrentPositionMs() >
                    PlayerViewModel.FIRST_FRAME_TIMEOUT
                val canSeekForward = (vm.playerController as DefaultPlayerController).getLivePositionMs() -
                    (vm.playerController as DefaultPlayerController).getCurrentPositionMs() >
                    PlayerViewModel.FIRST_FRAME_TIMEOUT

                val mainSession = vm.mainSession
                val secondarySession = vm.secondarySession
                // Marker updates go to the main session when it is active, otherwise to the
                // secondary one, and to neither when both are inactive. A null markersEnabled
                // counts as false.
                if (mainSession.isActive()) {
                    mainSession.playback.controller.enableMarkersUpdate(markersEnabled == true)
                } else if (secondarySession.isActive()) {
                    secondarySession.playback.controller.enableMarkersUpdate(markersEnabled == true)
                }

                // With the main session active, the overlay can show unless its state is
                // NoContentState. Otherwise the overlay must be requested and either not already
                // shown or forceOverlay explicitly false; a null forceOverlay does not count as
                // false.
                val canShowOverlay = if (mainSession.isActive()) {
                    mainSession.state.value !is NoContentState
                } else {
                    isVideoOverlayRequested && (!showOverlay || forceOverlay == false)
                }
                // Entering or being in picture-in-picture always suppresses the overlay, whatever
                // the session state.
                val finalCanShowOverlay = canShowOverlay && !vm.playerPipManager.isPipEnteringOrActive()

                val isSecondaryActive = secondarySession.isActive()
                val showMarkers = markersEnabled ?: false
                val enabled = EnabledState.INSTANCE

                // Restart is hidden when the active session does not allow it.
                val backToStartState: ControlState =
                    if (secondarySession.isActive() && !secondarySession.canRestart ||
                        mainSession.isActive() && !mainSession.canRestart
                    ) {
                        // DisabledState(false) marks a control that does not apply to the active
                        // session. DisabledState(true) marks one that applies but is ruled out
                        // by the current position or program data.
                        DisabledState(false)
                    } else if (canSeekBackward) enabled else DisabledState(true)
                // The action captures this emission's timeInfo, so it acts on the snapshot taken
                // when the controls were built.
                val backToStart = UiButtonInfo(null, backToStartState, BackToStartAction(1, vm, timeInfo, false))

                // Jumping to live applies only to the main session. There it is enabled only when
                // the forward seek threshold above is met.
                val backToLiveState: ControlState = if (mainSession.isActive()) {
                    if (canSeekForward) enabled else DisabledState(true)
                } else {
                    DisabledState(false)
                }
                val backToLive = UiButtonInfo(null, backToLiveState, vm::seekToLive)

                // Both seek buttons use the thresholds computed above for either session, so they
                // are never DisabledState(false).
                val seekBackwardState: ControlState = if (canSeekBackward) enabled else DisabledState(true)
                val seekBackward = UiButtonInfo(null, seekBackwardState, SeekActions.BACKWARD)

                val seekForwardState: ControlState = if (canSeekForward) enabled else DisabledState(true)
                val seekForward = UiButtonInfo(null, seekForwardState, SeekActions.FORWARD)

                // Previous and next program navigation depend on the program flags in timeInfo and
                // do not apply outside the main session.
                val previousProgramState: ControlState = if (mainSession.isActive()) {
                    if (timeInfo.hasPreviousProgram) enabled else DisabledState(true)
                } else {
                    DisabledState(false)
                }
                val seekToPreviousProgram =
                    UiButtonInfo(null, previousProgramState, mainSession::seekToPreviousProgram)

                val nextProgramState: ControlState = if (mainSession.isActive()) {
                    if (timeInfo.hasNextProgram) enabled else DisabledState(true)
                } else {
                    DisabledState(false)
                }
                val seekToNextProgram = UiButtonInfo(null, nextProgramState, vm.mainSession::seekToNextProgram)

                val playPause = UiButtonInfo(null, enabled, vm::togglePlayPause)
                // Every state other than PLAYING, including ENDED, shows the paused state on the
                // button.
                val playPauseButtonState =
                    if (playbackState == Player.State.PLAYING) PlayingState.INSTANCE else PausedState.INSTANCE
                // The debug control applies only while dev mode is active.
                val debugControlState: ControlState =
                    if (vm.devSettings.devModeActive()) enabled else DisabledState(false)
                val moreInfo = UiButtonInfo(null, enabled, vm::openMoreInfoPanel)
                val languageSelection = UiButtonInfo(null, enabled, vm::openLanguageSelectionPanel)

                val scheduleRecordingState: ControlState =
                    if (mainSession.isActive()) enabled else DisabledState(false)
                val scheduleRecording =
                    UiButtonInfo(null, scheduleRecordingState, vm::openScheduleRecordingPanel)

                // Replays are refreshed on every emission, even when the main session is inactive.
                // The replay button itself is always built as DisabledState(false) here.
                mainSession.refreshReplays()
                val replay = UiButtonInfo(null, DisabledState(false), vm::launchReplays)

                val nextContentTitle = nextContent?.title
                // Launching next content needs both a non-null nextContent and an active secondary
                // session. Without next content the button title is null.
                val launchNextContentState: ControlState =
                    if (nextContent != null && secondarySession.isActive()) enabled else DisabledState(false)
                val launchNextContent = UiButtonInfo(
                    nextContentTitle,
                    launchNextContentState,
                    vm.secondarySession::launchNextContent,
                )

                // The picture-in-picture button follows isPipAvailable alone.
                val pipState: ControlState = if (vm.isPipAvailable) enabled else DisabledState(false)
                val pip = UiButtonInfo(null, pipState, vm::enterPip)

                // The channel list only applies while the main session is active.
                val channelListState: ControlState = if (!mainSession.isActive()) DisabledState(false) else enabled
                val channelList = UiButtonInfo(null, channelListState, vm::openEpgPanel)

                val controlsInfo = UiPlayerControlsInfo(
                    backToStartControlInfo = backToStart,
                    backToLiveControlInfo = backToLive,
                    launchNextContent = launchNextContent,
                    seekBackwardControlInfo = seekBackward,
                    seekForwardControlInfo = seekForward,
                    playPauseControlInfo = playPause,
                    playPauseButtonState = playPauseButtonState,
                    debugControlState = debugControlState,
                    moreInfoControlInfo = moreInfo,
                    languageSelectionControlInfo = languageSelection,
                    scheduleRecordingControlInfo = scheduleRecording,
                    replayControlInfo = replay,
                    pipControlInfo = pip,
                    channelListControlInfo = channelList,
                    seekToPreviousProgramControlInfo = seekToPreviousProgram,
                    seekToNextProgramControlInfo = seekToNextProgram,
                )

                val isMainActive = mainSession.isActive()
                // The main session gets the live timebar and any other case gets the VOD one.
                // Thumbnail preview appears only outside the main session and only when thumbnails
                // were supplied.
                val timebarMode = if (mainSession.isActive()) LiveTimebar else VodTimebar
                val thumbnailsMode = if (!mainSession.isActive() && scrubbingThumbnails != null) {
                    ThumbnailsPreview
                } else {
                    NoThumbnailsPreview
                }
                // The seek action also captures this emission's timeInfo, matching the button
                // actions built above.
                val timebar = UiPlayerTimebar(
                    isMainActive,
                    timebarMode,
                    thumbnailsMode,
                    timeInfo,
                    TimebarDefaults.SEEK_STEP,
                    scrubbingThumbnails,
                    TimebarSeekAction(0, vm, timeInfo),
                )
                // The bottom box bundles the controls and the timebar, with
                // updateOverlayVisibility as its visibility callback.
                val bottomBox = UiPlayerBottomBox(
                    isSecondaryActive,
                    showMarkers,
                    controlsInfo,
                    timebar,
                    vm::updateOverlayVisibility,
                )

                // A message is only kept while it is the one the main session displays.
                val shownMessage = if (isVideoOverlayRequested && mainSession.isActive()) {
                    // The message is kept only while its id equals the one the main session
                    // reports as displayed; a stale or replaced message is dropped to null.
                    if (mainSession.displayedMessageId.value == message?.id) message else null
                } else {
                    null
                }

                val overlayState = PlayerOverlay(
                    canShow = finalCanShowOverlay,
                    controls = bottomBox,
                    message = shownMessage,
                    programTopBox = programTopBox,
                    programBottomBox = programBottomBox,
                    marker = marker,
                    panel = panel,
                )
                // Emits exactly one overlay state for each combined input.
                flow.emit(overlayState)
            }
            // Maps the combined TV player values to a TvPlayerUiState, or to null when playback
            // cannot be shown.
            1 -> {
                val flow = first as FlowCollector<Any?>
                val args = second as Array<*>

                val playbackState = args[0] as Player.State
                val status = args[1] as PlayerStatus?
                val alert = args[2] as PlayerAlert?
                val videoSize = args[3] as VideoSizeInfo
                val source = args[4] as Triple<ChannelData?, TvPlayerSourceUrl?, String?>
                val channel = source.first
                val sourceUrl = source.second
                val programId = source.third
                val isInfoVisible = args[5] as Boolean

                val vm = target as TvPlayerViewModel
                // A UI state is built only with a channel, a source URL, no alert and a state
                // other than ENDED. Every other case emits null.
                val uiState = if (channel != null && sourceUrl != null && alert == null &&
                    playbackState != Player.State.ENDED
                ) {
                    // Handles an unauthorized error as a side effect of mapping. For channels with
                    // isCanalPlusGroup set and a non-empty canalPlusSubscriptionDeeplink, an
                    // alternate source is tried first; without one, the player stops and
                    // retryCounter grows by one.
                    if (status is PlayerErrorStatus && status.error is UnauthorizedError) {
                        val retryCounter = vm.retryCounter
                        if (channel.isCanalPlusGroup == true &&
                            !channel.canalPlusSubscriptionDeeplink.isNullOrEmpty()
                        ) {
                            val alternateSource =
                                vm.sourceRepository.getAlternatePlayerSource(0L, sourceUrl, programId)
                            if (alternateSource == null) {
                                vm.stopPlayer()
                                // Raising the counter lets collectors of retryCounter react to the
                                // stopped player.
                                retryCounter.update { retryCounter.value + 1 }
                            } else {
                                (vm.playerController as DefaultPlayerController).setSource(alternateSource)
                            }
                        } else {
                            vm.stopPlayer()
                            retryCounter.update { retryCounter.value + 1 }
                        }
                    }
                    // The UI state is still emitted after the unauthorized handling, carrying the
                    // same error status.
                    val showPlayerDebug = vm.debugSettings.readShowPlayerDebug()
                    TvPlayerUiState(
                        playbackState,
                        status,
                        videoSize,
                        isInfoVisible,
                        showPlayerDebug,
                        vm.playerController::setParentVideoView,
                        vm.playerController::getDebugText,
                    )
                } else {
                    if (alert != null) {
                        // The alert is handled in a new coroutine, so this collector does not
                        // suspend while onPlayerAlert runs.
                        vm.viewModelScope.launch { vm.onPlayerAlert(alert) }
                    }
                    null
                }
                flow.emit(uiState)
            }
            // emitAll suspends this call until the flow built from the controller's playerEvents
            // completes, forwarding each of its values.
            2 -> {
                val flow = first as FlowCollector<Any?>
                val vm = target as TvPlayerViewModel
                val playerEvents = (vm.playerController as DefaultPlayerController).playerEvents
                flow.emitAll(
                    Za.t_2(
                        OverlayStartBlock(2, null),
                        FilteredPlayerFlow(MappedPlayerFlow(playerEvents, 0), 1),
                    ),
                )
            }
            3 -> {
                // Each pair holds a position and a channel; only the positions of the kept
                // channels are returned, in their input order.
                val channels = first as List<Pair<Int, ChannelData>>
                val filter = second as ChannelFilter
                val filtered = when (filter) {
                    // ACCESSIBLE keeps channels whose access is AccessGranted, and ALL returns the
                    // list unchanged.
                    ChannelFilter.ACCESSIBLE -> channels.filter { it.second.access == AccessGranted }
                    ChannelFilter.ALL -> channels
                    ChannelFilter.FAVORITES -> {
                        val session = target as LivePlayerSession
                        // Favorite ids are loaded on the session's IO dispatcher. An empty result
                        // filters every channel out.
                        val favoriteIds = withContext(session.ioDispatcher) { session.getFavoriteChannelIds() }
                        channels.filter { favoriteIds.contains(it.second.id) }
                    }
                }
                return filtered.map { it.first }
            }
            // Kinds 4 to 9 adapt stored transforms. Kinds 4 and 5 emit the transform's result,
            // while 6 to 9 pass the collector itself so the transform emits on its own.
            4 -> {
                val flow = first as FlowCollector<Any?>
                val transform = target as suspend (Any?) -> Any?
                flow.emit(transform(second))
            }
            5 -> {
                val flow = first as FlowCollector<Any?>
                val args = second as Array<*>
                // The array elements are passed positionally, so the array must hold at least as
                // many entries as the transform takes.
                val transform = target as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?
                flow.emit(transform(args[0], args[1], args[2], args[3], args[4]))
            }
            6 -> {
                val args = second as Array<*>
                val transform = target as suspend (FlowCollector<Any?>, Any?, Any?) -> Any?
                transform(first as FlowCollector<Any?>, args[0], args[1])
            }
            7 -> {
                val args = second as Array<*>
                val transform = target as suspend (FlowCollector<Any?>, Any?, Any?, Any?) -> Any?
                transform(first as FlowCollector<Any?>, args[0], args[1], args[2])
            }
            8 -> {
                val args = second as Array<*>
                val transform = target as suspend (FlowCollector<Any?>, Any?, Any?, Any?, Any?) -> Any?
                transform(first as FlowCollector<Any?>, args[0], args[1], args[2], args[3])
            }
            9 -> {
                val args = second as Array<*>
                val transform = target as suspend (FlowCollector<Any?>, Any?, Any?, Any?, Any?, Any?) -> Any?
                transform(first as FlowCollector<Any?>, args[0], args[1], args[2], args[3], args[4])
            }
            // Starts VOD playback for the request and reports the outcome as an event on vm.events
            // instead of returning it.
            10 -> {
                val request = second as VodPlayRequest
                val vm = target as VodPlayerViewModel
                val contentId = vm.contentId
                // A cached contentId is reused only while its timestamp, in seconds, has not
                // expired and the id is non-null.
                val isContentIdExpired = isExpired(vm.contentIdTimestamp, TimeUnit.SECONDS)
                val dispatcher = vm.ioDispatcher

                if (!isContentIdExpired && contentId != null) {
                    val purchase = vm.purchase
                    val playable = if (purchase != null) {
                        val content = purchase.content
                        val provider = purchase.provider
                        // When provider is null, the safe call yields null and toString turns it
                        // into the text "null".
                        val providerId = provider?.id.toString()
                        val providerName = provider?.name
                        // Labels hold one fixed entry, plus a format label when the offer has a
                        // format, so there are one or two entries.
                        val labels = buildList {
                            add(TextRes(2131953023))
                            val format = purchase.offer.format
                            if (format != null) {
                                add(TextRes(labelResOf(format)))
                            }
                        }
                        PlayableContent(
                            content.id,
                            content.title,
                            null,
                            purchase.offerId,
                            providerId,
                            providerName,
                            content.subtitle,
                            content.imageUrl,
                            content.description,
                            content.parentalRating,
                            content.seasonNumber,
                            content.episodeTitle,
                            content.episodeNumber,
                            content.genres,
                            content.duration,
                            labels,
                        )
                    } else {
                        // With no purchase, the playable is built from the cached contentId and
                        // the request's content.
                        PlayableContent(contentId, request.content)
                    }

                    val playbackInfo: PlaybackInfo = try {
                        // Only ApiException is caught. It becomes a player error event and ends
                        // the call early, while any other exception propagates to the caller.
                        withContext(dispatcher) { vm.getPlaybackInfo(contentId) }
                    } catch (e: ApiException) {
                        vm.events.emit(toPlayerError(e, playable))
                        return Unit
                    }
                    vm.events.emit(PlaybackReadyEvent(playbackInfo, playable))
                    return Unit
                }

                // Without a usable cached id, playback needs a subscription to at least one of the
                // providers' service names. A null providers list passes null to
                // isSubscribedToAnyService.
                val rightsToken = vm.rightsRepository.rightsToken
                val serviceNames = request.content.providers?.mapNotNull { it.serviceName }
                val events = vm.events
                if (!rightsToken.isSubscribedToAnyService(serviceNames)) {
                    events.emit(PlayerErrorEvent(message = TextRes(2131952074)))
                    return Unit
                }
                val parentalToken = vm.parentalRepository.parentalToken
                // requestPlayback produces the event itself, using the parental token and the IO
                // dispatcher.
                val playbackEvent = requestPlayback(request.content, dispatcher, vm.playbackApi, parentalToken)
                events.emit(playbackEvent)
            }
            else -> {
                // Any kind outside 0 to 10 handles a failed session datastore initialisation. It
                // logs the exception message with the fallback, then emits fallback data so that
                // collection continues instead of failing.
                val flow = first as FlowCollector<Any?>
                val exception = second as Throwable
                val fallbackSession = (target as u8.h0_2).b.a(null)
                val fallbackData = u8.K_2(fallbackSession, null, null)
                Log.d(
                    "FirebaseSessions",
                    "Init session datastore failed with exception message: " + exception.message +
                        ". Emit fallback session " + fallbackSession.a,
                )
                flow.emit(fallbackData)
            }
        }
        // Every branch except kind 3 reaches this, so flow-emitting kinds always return Unit.
        return Unit
    }
}
