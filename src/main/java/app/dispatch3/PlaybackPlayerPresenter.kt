/*
 * Turns deeplinks for recordings, replays and VOD into playback data, then prepares each playback:
 * it stores its info, builds skip and next-content markers, and passes the stream details to the
 * activity. Markers are rebuilt in startPlayback while the ready flag is cleared.
 * publishMediaEvents then hands them to the player and sets the flag, and only after that does
 * skipMarkersAt react to position changes. Work that touches the activity goes through
 * postUiAction or mainDispatcher, while the resolve methods suspend and may be called off the main
 * thread. On close, a recording watched to 95% of its length without margins is reported to the
 * activity instead of finishing it.
 */
package app.dispatch3

import android.net.Uri
import android.util.Log
import app.core.misc.formatActors
import app.core.misc.formatDirectors
import app.core.misc.withAvailableOffers
import logging.Logger2 as AppLogger
import app.marker.MarkerSkipAction
import app.marker.Marker as PlayerMarker
import app.marker.UiMediaEvent
import app.playback.PlaybackPlayerData
import app.playback.RecordPlaybackPlayerData
import app.playback.ReplayPlaybackPlayerData
import app.playback.SvodPlaybackPlayerData
import app.playback.VodPlaybackPlayerData
import app.thumbnails.PlayerThumbnailsProcessor
import app.ui.base.VodOffersData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.DiffusionRepository
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoMarker
import net.soldenia.core.repository.model.PlaybackInfoNextContent
import net.soldenia.core.repository.model.PlaybackType
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler
import net.soldenia.core.services.providers.TimeProvider
import kotlin.math.min
import kotlin.time.Duration.Companion.seconds

/**
 * Hands the ParentalTokenService and SubscriptionRepository objects, the activity and the default
 * dispatcher to ParentalTokenHolder, and keeps three dispatchers so the resolve methods can switch
 * to the main one for UI calls.
 */
class PlaybackPlayerPresenter(
    @JvmField val activity: PlaybackPlayerActivity,
    val mainDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    @JvmField val playerManager: PlayerManager,
    val diffusionRepository: DiffusionRepository,
    private val channelEpgService: ChannelEpgService,
    private val sharedPrefService: SharedPrefService,
    private val antiAdSkippingHandler: AntiAdSkippingHandler,
) : ParentalTokenHolder(ParentalTokenService, SubscriptionRepository, activity, defaultDispatcher) {

    companion object {
        private const val TAG = "PlaybackPlayerPresenter"
    }

    @JvmField var pendingJob: Job? = null
    /**
     * Set at the start of each startPlayback, so it always describes the most recently started
     * content.
     */
    private var playbackInfo: PlaybackInfo? = null
    /**
     * Only updated for recordings, as the recording start minus the margin before it, in
     * milliseconds.
     */
    private var timeOffset = 0L

    var currentMediaId: String? = null

    // thumbnails
    @JvmField var isLaunchingNextContent = false
    /**
     * Replaced only when a playback brings both thumbnails and a media duration, otherwise the
     * previous processor stays.
     */
    var thumbnailInfo: PlayerThumbnailsProcessor? = null

    // skip markers
    private val mediaEvents = ArrayList<PlayerMarker>()
    /**
     * Gate for skipMarkersAt; false from the start of startPlayback until publishMediaEvents has
     * handed the markers to the player.
     */
    private var mediaEventsReady = false

    /**
     * Created on first access only, so a presenter that never touches the queue never allocates
     * it.
     */
    private val onPlaybackCloseActionDataQueue by lazy {
        LockFreeLinkedListHead()
    }

    /**
     * Needs both the recordId from the caller and a diffusion_id query parameter; every failure
     * path reports through onDeeplinkFailed and returns null.
     */
    suspend fun resolveRecording(recordId: String, deeplinkUri: Uri): RecordPlaybackPlayerData? {
        val diffusionId = deeplinkUri.getQueryParameter("diffusion_id")
        if (diffusionId == null) {
            onDeeplinkFailed(deeplinkUri, "missing or invalid diffusion id from query param 'diffusion_id'", null)
            return null
        }

        // The diffusion details and the record list are fetched at the same time, and the method
        // waits for both before checking either result.
        val (liveDetailsResult, recordListResult) = awaitAll(
            async { runCatching { diffusionRepository.getDiffusionDetails(diffusionId) } },
            async { recordList() },
        )

        // fold is inline, so the return null inside onFailure leaves resolveRecording itself, not
        // just the lambda.
        val liveItem = liveDetailsResult.fold(
            onSuccess = { it as LiveItem? },
            onFailure = { exception ->
                onDeeplinkFailed(
                    deeplinkUri,
                    "cannot get live details for record with diffusion id #$diffusionId",
                    exception,
                )
                return null
            },
        )
        // A call that succeeds but yields no item is handled like a failure, with a null cause.
        if (liveItem == null) {
            onDeeplinkFailed(
                deeplinkUri,
                "cannot get live details for record with diffusion id #$diffusionId",
                null,
            )
            return null
        }

        // The cast is unchecked, so a list of another element type would only fail later, when
        // elements are read as Record.
        @Suppress("UNCHECKED_CAST")
        val records = recordListResult.fold(
            onSuccess = { it as List<Record>? },
            onFailure = { exception ->
                onDeeplinkFailed(deeplinkUri, "cannot get recordings", exception)
                return null
            },
        ) ?: run {
            onDeeplinkFailed(deeplinkUri, "cannot get recordings", null)
            return null
        }

        // A recordId that matches no record is not an error; the data is still built with a null
        // recordInfo.
        val record = records.find { record -> record.record?.id == recordId }
        val recordInfo = record?.record
        // The channel comes from the locally held EPG channels, using the live item's channelId,
        // which may be null.
        val channelData = ChannelEpgService.getLocalChannel(liveItem.live?.channelId)
        return RecordPlaybackPlayerData(recordId, recordInfo, liveItem, channelData)
    }

    /**
     * Only ApiException is turned into a failed lookup; any other exception from the repository
     * reaches the caller.
     */
    suspend fun resolveReplay(programId: String, deeplinkUri: Uri): ReplayPlaybackPlayerData? {
        val replay = try {
            ReplayRepository.getReplayProgramDetails(programId).replay
        } catch (exception: ApiException) {
            null
        }
        if (replay != null) {
            return ReplayPlaybackPlayerData(replay)
        }
        onDeeplinkFailed(deeplinkUri, "cannot get replay program details with program id #$programId", null)
        return null
    }

    /**
     * The vod_id query parameter must be present, while the content itself is fetched by
     * contentId.
     */
    suspend fun resolveVod(contentId: String, deeplinkUri: Uri): PlaybackPlayerData? {
        val vodId = deeplinkUri.getQueryParameter("vod_id")
        if (vodId == null) {
            onDeeplinkFailed(deeplinkUri, "missing or invalid VOD id from query param 'vod_id'", null)
            return null
        }

        val vodContent = VodRepository.getVodContent(contentId) as VodItem?
        val vodItem = vodContent?.withAvailableOffers()
        if (vodItem != null) {
            var vodPurchase = SharedPrefService.getVodPurchasedFromContentId(contentId)
            if (vodPurchase != null) {
                val expireDate = vodPurchase.expireDate
                if (expireDate != null && expireDate.toLong() >= TimeProvider.getCurrentTimeMillis() / 1000) {
                    vodPurchase = null
                }
                val vodPurchaseId = vodPurchase?.id
                if (vodPurchaseId != null) {
                    return VodPlaybackPlayerData(vodPurchaseId, vodId, vodItem)
                }
            }

            Log.i(TAG, "Deeplink request for expired vod #$contentId")
            // When no purchase id is returned above, the user gets the offers screen for this
            // content, and null tells the caller not to start playback.
            val vodOffersData = VodOffersData(
                pictures = vodItem.pictures,
                vod = vodItem.vod,
                vodId = vodId,
            )
            // showVodOffers runs on mainDispatcher because this suspend function may be running on
            // a background dispatcher.
            withContext(mainDispatcher) {
                activity.showVodOffers(vodOffersData)
            }
            return null
        }

        onDeeplinkFailed(deeplinkUri, "cannot get vod content details with content id #$contentId", null)
        return null
    }

    /**
     * Returns at once; the replay is started in a new coroutine, so callers get no result or error
     * back.
     */
    fun playReplay(
        programId: String,
        portalId: String? = null,
        replayPlaybackPlayerData: ReplayPlaybackPlayerData? = null,
        isActive: Boolean = false,
    ) {
        launch {
            startReplay(programId, portalId, replayPlaybackPlayerData, isActive)
        }
    }

    /**
     * Same fire-and-forget shape as playReplay, for an SVOD offer.
     */
    fun playSvodOffer(
        svodOfferId: String,
        playbackPlayerData: PlaybackPlayerData,
        isActive: Boolean = false,
    ) {
        launch {
            startSvodOffer(svodOfferId, playbackPlayerData, isActive)
        }
    }

    /**
     * Any data that is not a RecordPlaybackPlayerData, null included, just finishes the activity.
     */
    fun onPlaybackClosed(playbackPlayerData: Any?) {
        if (playbackPlayerData is RecordPlaybackPlayerData) {
            val marginBeforeMs = playbackPlayerData.marginBeforeSeconds * 1000L
            val marginAfterMs = playbackPlayerData.marginAfterSeconds * 1000L
            // Position and duration are absolute stream values, margins included, so the margins
            // are taken out before the ratio is computed.
            val (absolutePosition, absoluteDuration) = playerManager.getCurrentStreamInfos()
            // recording watched up to 95%, margins excluded
            if (absoluteDuration != 0L && absolutePosition >= marginBeforeMs && (((absolutePosition - marginBeforeMs) * 100L) / (absoluteDuration - marginBeforeMs - marginAfterMs)) >= 95L) {
                // Playback is paused before the watched callback is posted, and the activity is
                // not finished here.
                if (playerManager.isPlaying()) {
                    playerManager.pause()
                }

                val recordingId = playbackPlayerData.recordId
                activity.postUiAction {
                    activity.onRecordingWatched(recordingId)
                }
            } else {
                // finishRequested is set before finish() so the activity can tell a requested
                // close apart from other ways of finishing.
                activity.finishRequested = true
                activity.finish()
            }
        } else {
            activity.finishRequested = true
            activity.finish()
        }
    }

    /**
     * Pauses first, then chains only replay to replay or SVOD to SVOD; other pairs, or a missing
     * id or title, leave the player paused and start nothing.
     */
    fun playNextContent(
        playbackPlayerData: PlaybackPlayerData,
        nextContent: PlaybackInfoNextContent,
    ) {
        playerManager.pause()
        // The next replay keeps the current channel, portal, progress ring, flags and type, takes
        // id, title, thumbnail and duration from nextContent, and leaves the other fields null.
        if (nextContent.type == PlaybackInfoNextContent.Type.REPLAY && playbackPlayerData is ReplayPlaybackPlayerData) {
            val contentId = nextContent.id ?: return
            val title = nextContent.title ?: return
            val portalId = nextContent.collectionId
            playReplay(
                programId = contentId,
                portalId = portalId,
                replayPlaybackPlayerData = ReplayPlaybackPlayerData(
                    contentId,
                    nextContent.contentId,
                    nextContent.collectionId,
                    playbackPlayerData.channelId,
                    playbackPlayerData.portalId,
                    title,
                    nextContent.images?.thumbnail,
                    null,
                    null,
                    nextContent.duration?.toInt(),
                    null,
                    null,
                    null,
                    null,
                    playbackPlayerData.progressRingData,
                    playbackPlayerData.flags,
                    playbackPlayerData.type,
                ),
                isActive = true,
            )
        } else if (nextContent.type == PlaybackInfoNextContent.Type.VOD && playbackPlayerData is SvodPlaybackPlayerData) {
            // The next SVOD item uses the offer id of the next content's VOD, and keeps the
            // current id, collection and provider fields.
            val offerId = nextContent.vod?.offerId ?: return
            val title = nextContent.title ?: return
            playSvodOffer(
                svodOfferId = offerId,
                playbackPlayerData = SvodPlaybackPlayerData(
                    offerId,
                    playbackPlayerData.id,
                    nextContent.contentId,
                    playbackPlayerData.collectionId,
                    playbackPlayerData.providerId,
                    playbackPlayerData.providerName,
                    title,
                    nextContent.images?.thumbnail,
                    null,
                    null,
                    nextContent.duration?.toInt(),
                    null,
                    null,
                    null,
                    null,
                    playbackPlayerData.progressRingData,
                    playbackPlayerData.flags,
                    playbackPlayerData.type,
                ),
                isActive = true,
            )
        }
    }

    /**
     * Resets per-content state (ad-skip handler, stored info, markers and their ready flag) before
     * either handing an external URL to the activity or building the in-app player state.
     */
    fun startPlayback(playbackInfo: PlaybackInfo, playbackPlayerData: PlaybackPlayerData) {
        antiAdSkippingHandler.clear()
        this.playbackInfo = playbackInfo
        if (playbackPlayerData is RecordPlaybackPlayerData) {
            // Example: a recording start of 300 s with a 60 s margin gives 300000 - 60000 = 240000
            // ms; with no start time the offset is 0 - 60000.
            val initialPositionMs = playbackPlayerData.recordingStartTimeSeconds?.seconds?.inWholeMilliseconds ?: 0L
            val marginBeforeMs = playbackPlayerData.marginBeforeSeconds.seconds.inWholeMilliseconds
            timeOffset = initialPositionMs - marginBeforeMs
        }

        // Clearing both here stops skipMarkersAt from matching the previous content's markers
        // until the new ones are published.
        mediaEventsReady = false
        mediaEvents.clear()

        if (playbackInfo.type == PlaybackType.EXTERNAL) {
            // A null media URL is passed on as an empty string, not as null.
            val externalUrl = playbackInfo.mediaUrl ?: ""
            val programId = playbackInfo.programId
            activity.postUiAction {
                activity.playExternalMedia(externalUrl, programId)
            }
        } else {
            val onSkip: (Long) -> Unit = { positionMs -> playerManager.seekTo(positionMs) }
            val playNext: (PlaybackInfoNextContent) -> Unit = { nextContent ->
                playNextContent(playbackPlayerData, nextContent)
            }
            val onMarkerReached: (UiMediaEvent) -> Unit = { uiMediaEvent ->
                activity.postUiAction {
                    activity.showMediaEvent(uiMediaEvent)
                }
            }
            // Markers without a type, start, end, label or display duration are dropped, so the
            // list can be shorter than playbackInfo.markers.
            val playerMarkers = playbackInfo.markers
                .mapNotNull { marker ->
                    val type = marker.type ?: return@mapNotNull null
                    val startTimeMs = marker.startTime ?: return@mapNotNull null
                    val endTimeMs = marker.endTime ?: return@mapNotNull null
                    val isAutoSkipCountdown = marker.autoSkip ?: false
                    val skipAction = MarkerSkipAction(onSkip, endTimeMs)
                    // Reads nextContent when the action runs, and does nothing if the info has no
                    // next content.
                    val nextContentAction: () -> Unit = { playbackInfo.nextContent?.let(playNext) }
                    val noAction: () -> Unit = {}
                    // Clicking a NEXT_CONTENT marker plays the next content; any other type uses
                    // the skip action built from onSkip and the marker's end time.
                    val publishedClickAction: () -> Unit = when (type) {
                        PlaybackInfoMarker.Type.NEXT_CONTENT -> nextContentAction
                        else -> skipAction
                    }
                    // The auto-skip action is the same as the click action only when autoSkip is
                    // true; a missing flag counts as false and gives a no-op.
                    val publishedAutoSkipAction: () -> Unit = when (type) {
                        PlaybackInfoMarker.Type.NEXT_CONTENT -> if (isAutoSkipCountdown) nextContentAction else noAction
                        else -> if (isAutoSkipCountdown) skipAction else noAction
                    }
                    val label = marker.label ?: return@mapNotNull null
                    val displayDuration = marker.displayDuration ?: return@mapNotNull null

                    // Only a NEXT_CONTENT marker with auto-skip is drawn filled, and only
                    // NEXT_CONTENT markers get arrow icons; other types get the resource id 0.
                    val fillIcon = isAutoSkipCountdown && type == PlaybackInfoMarker.Type.NEXT_CONTENT
                    val fillIconRes = if (type == PlaybackInfoMarker.Type.NEXT_CONTENT) R.drawable.wrapped_ic_arrow_right_filled else 0
                    val unfillIconRes = if (type == PlaybackInfoMarker.Type.NEXT_CONTENT) R.drawable.wrapped_ic_arrow_right_outlined else 0

                    val uiMediaEvent = UiMediaEvent(
                        publishedClickAction,
                        publishedAutoSkipAction,
                        label,
                        displayDuration,
                        fillIcon,
                        fillIconRes,
                        unfillIconRes,
                    )
                    // The player event fires at the marker start and posts the UI event to the
                    // activity.
                    val mediaEvent = PlayerInterface.MediaEvent(startTimeMs) { onMarkerReached(uiMediaEvent) }
                    PlayerMarker(startTimeMs, endTimeMs, uiMediaEvent, mediaEvent)
                }

            mediaEvents.addAll(playerMarkers)

            // The label of the first NEXT_CONTENT marker becomes the description, while
            // hasNextContent depends on playbackInfo.nextContent, so the two can disagree.
            val nextContent = playbackInfo.markers.find { next -> next.type == PlaybackInfoMarker.Type.NEXT_CONTENT }
            // Casting is filtered to Casting instances before actors and directors are formatted,
            // and a null casting leaves both null.
            val channelPlayback = with(playbackPlayerData) {
                PlayerStreamData(
                    isLiveStream = false,
                    title = title,
                    subtitle = subTitle,
                    progressRingData = progressRingData,
                    description = description,
                    parentalRating = parentalRating,
                    casting = casting?.filterIsInstance<Casting>()?.formatActors(),
                    directors = casting?.filterIsInstance<Casting>()?.formatDirectors(),
                    timingInfoSeconds = durationSeconds,
                    flagsOrResId = flags,
                    menuActionsToShow = ActionsToShow(false, true),
                )
            }
            val hasNextContent = playbackInfo.nextContent != null
            val nextContentDescription = nextContent?.label
            activity.postUiAction {
                activity.onPlaybackReady(
                    playbackInfo,
                    playbackPlayerData,
                    channelPlayback,
                    hasNextContent,
                    nextContentDescription,
                )
            }
        }
        // Runs for external playbacks too; isLaunchingNextContent is cleared only when a new
        // processor is built.
        playbackInfo.thumbnails?.let { thumbnails ->
            playbackInfo.mediaDuration?.let { duration ->
                thumbnailInfo = PlayerThumbnailsProcessor(
                    thumbnails = thumbnails,
                    duration = duration,
                )
                isLaunchingNextContent = false
            }
        }
    }

    /**
     * Reacts only when a position change enters a marker's half-open range [start, end), so
     * staying inside it or leaving it shows nothing.
     */
    fun skipMarkersAt(previousPositionMs: Long, positionMs: Long) {
        if (!mediaEventsReady) {
            return
        }
        // first marker that the playback position has just entered
        val enteredMarker = mediaEvents.firstOrNull { marker ->
            val range = marker.startTimeMs until marker.endTimeMs
            // Only the first matching marker in list order is shown, even when ranges overlap.
            previousPositionMs !in range && positionMs in range
        }
        if (enteredMarker != null) {
            val uiMediaEvent = enteredMarker.uiMediaEvent
            val remainingMs = enteredMarker.endTimeMs - positionMs
            // Example: a marker from 10000 to 40000 ms entered at 35000 leaves 5000 ms, so a 10000
            // ms display time is cut to 5000.
            val displayDurationMs = min(uiMediaEvent.displayDurationMs, remainingMs)
            val shownMediaEvent = UiMediaEvent(
                uiMediaEvent.clickAction,
                uiMediaEvent.autoSkipAction,
                uiMediaEvent.label,
                displayDurationMs,
                uiMediaEvent.fill,
                uiMediaEvent.fillIconRes,
                uiMediaEvent.unfillIconRes,
            )
            launch(mainDispatcher) {
                activity.showMediaEvent(shownMediaEvent)
            }
        }
    }

    /**
     * Logs the deeplink, the message and any cause, then shows the error on mainDispatcher; this
     * suspends until the UI call has run.
     */
    suspend fun onDeeplinkFailed(deeplink: Uri, message: String, cause: Throwable?) {
        AppLogger.error(TAG, "Cannot process deeplink <$deeplink>. Cause: $message.", cause)

        withContext(mainDispatcher) {
            activity.showDeeplinkError()
        }
    }

    /**
     * Must follow startPlayback, which fills mediaEvents; the ready flag is set only after the
     * player has the events.
     */
    fun publishMediaEvents() {
        playerManager.setMediaEvents(mediaEvents.map { marker ->
            marker.playerMediaEvent
        })
        mediaEventsReady = true
    }
}
