/*
 * Abstract base for players that turns playback failures into recovery actions and publishes the
 * results. Events go into one unlimited channel and errors into another, each read as a flow,
 * while playback state sits in a StateFlow that starts at STOPPED. handleError maps an exception
 * and takes a retry from the error's retry policy, or else asks the ErrorHandler. It then records
 * the failure and acts: a delayed reload at the live edge, an event, an emitted error, a reset or
 * a track update. Subclasses supply the timeline values, updateTracks and reset.
 */
package media

import android.util.Log
import app.error2.DisplayDisconnected
import app.error2.DrmInsufficientSecurityAction
import app.error2.ErrorHandler
import app.error2.ErrorTag
import app.error2.FallbackToNextVariant
import app.error2.FatalError
import app.error2.GoToStartOfLive
import app.error2.NoRetryPolicy
import app.error2.NothingError
import app.error2.CydaZaNeeded
import app.error2.Retry
import app.error2.SubscriptionNeeded
import app.player3.PlayerAction as ErrorAction
import display.DisplayInfoProvider
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger2 as LogLock
import logging.Logger2
import net.soldenia.player.core.RashException
import app.player.abr.PlayerListener as PlaybackListener

/**
 * The ErrorTag passed in must also be an ErrorHandler, because handleError casts it.
 */
abstract class BasePlayer(
    private val errorTag: ErrorTag,
    private val exceptionMapper: ErrorMapper,
    @JvmField internal val logger: Logger2
) : LivePlayerController, CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Unlimited capacity means trySend never fails for lack of space; with several collectors,
     * each event goes to only one of them.
     */
    private val events = Channel<PlayerEvent>(Channel.UNLIMITED)
    override val eventFlow = events.receiveAsFlow()

    /**
     * Nullable: a null element tells collectors that the previous error is cleared, which
     * updateMediaItem sends.
     */
    private val errorChannel = Channel<PlayerError2?>(Channel.UNLIMITED)
    override val errorFlow = errorChannel.receiveAsFlow()

    /**
     * Both properties are set in init from one MutableStateFlow, so stateFlow readers see what
     * setState writes.
     */
    final override val stateFlow: StateFlow<PlaybackState>
    private val state: MutableStateFlow<PlaybackState>

    /**
     * The pending delayed retry; a new Retry cancels it first, so at most one reload waits.
     */
    private var job: Job? = null
    private var playbackListener: PlaybackListener? = null

    init {
        MutableStateFlow(PlaybackState.STOPPED)
            .let {
                state = it
                stateFlow = it.asStateFlow()
            }
    }

    /** The player's id (LivePlayerController.getId), for its log lines. */
    private val id: String
        /**
         * Renamed on the JVM so that its getter does not clash with getId().
         */
        @JvmName("logId") get() = getId()

    fun sendEvent(event: PlayerEvent) {
        events.trySend(event)
    }

    fun setState(value: PlaybackState) {
        state.value = value
    }

    /**
     * Clears any shown error before logging; the retry in handleError calls this, so the reload
     * goes through an override's version.
     */
    override fun updateMediaItem(mediaItem: MediaItem?, previousAbsolutePositionMs: Long?) {
        emitError(null)
        logger.info(id, "updateMediaItem: $mediaItem, previousAbsolutePositionMs = $previousAbsolutePositionMs")
    }

    /**
     * ScaledTimestamp is in ten-thousandths of the duration: a value of 2,500 on 3,600,000 ms
     * gives 900,000. A LiveEdgeOffset is added to the edge, so -5,000 at an edge of 100,000 gives
     * 95,000.
     */
    override fun toAbsoluteMs(position: PlaybackPosition2): Long = when (position) {
        is RegularTimestamp -> position.value
        is ScaledTimestamp -> durationMs * position.value / 10000
        is LiveEdgeOffset -> liveEdgeMs + position.offset
    }

    internal fun handleError(mediaUri: String?, exception: Exception) {
        // Mapped first, so the early return below still emits a mapped error.
        var error = exceptionMapper.map(exception)
        var receivedUri = mediaUri

        val currentMediaItem = getMediaItemFlow().value

        // With no URI from the caller or from the current item, the error is emitted directly and
        // no retry bookkeeping happens.
        if (receivedUri == null) {
            receivedUri = currentMediaItem?.uri ?: run {
                emitError(error)
                return
            }
        }

        val errorHandler = errorTag as ErrorHandler
        val playerState = stateFlow.value
        val errorMessage = "An error occurred on $receivedUri error: $error player state: $playerState"
        synchronized(LogLock.lock) {
            Log.d("ErrorHandler", errorMessage, null)
        }

        // Retry first while the retry policy allows it
        val retryCount = errorHandler.retryState?.variantErrorMap?.get(receivedUri) ?: 0
        // The count is kept per URI and is 0 when there is no retry state or no entry; it is read
        // before updateRetryState, so this failure is not counted yet.
        val retryDelayMs = error.retryPolicy.getRetryDelayMs(retryCount)
        // Long.MIN_VALUE from the policy means no retry is left, so the handler decides instead.
        val retryAction: ErrorAction? = if (retryDelayMs == Long.MIN_VALUE) {
            if (error.retryPolicy is NoRetryPolicy) {
                synchronized(LogLock.lock) {
                    Log.i("ErrorHandler", "There is no retry policy for this error", null)
                }
            } else {
                val maxRetryMessage = "Max retry count was reached for $receivedUri"
                synchronized(LogLock.lock) {
                    Log.i("ErrorHandler", maxRetryMessage, null)
                }
            }
            null
        } else {
            val retryMessage = "Will retry in ${retryDelayMs}ms"
            synchronized(LogLock.lock) {
                Log.i("ErrorHandler", retryMessage, null)
            }
            // The retry carries the variants that the retry state still lists for this URI, or
            // none.
            Retry(retryDelayMs, errorHandler.retryState?.getAvailableVariants(receivedUri) ?: emptyList())
        }

        val nextAction = retryAction ?: errorHandler.handleError(receivedUri, error)
        // Recorded for every error after the decision, so the next failure on this URI sees the
        // higher count.
        errorHandler.updateRetryState(receivedUri, error)

        val nextActionMessage = "Next action is $nextAction"
        synchronized(LogLock.lock) {
            Log.i("ErrorHandler", nextActionMessage, null)
        }

        when (nextAction) {
            NothingError.INSTANCE -> Unit
            is Retry -> {
                job?.cancel()
                job = launch(Dispatchers.Main) {
                    logger.error(id, "Playback failed", error.exception)
                    logger.info(id, "Retrying in ${nextAction.delayMs}ms")
                    // delay is cancellable, so a later job?.cancel() during the wait stops this
                    // reload.
                    delay(nextAction.delayMs)

                    // Go to live if fails
                    val newMediaConfig = MediaConfig(
                        startPosition = RegularPosition(RegularTimestamp(liveEdgeMs))
                    )

                    // Reloads the current item with only its start moved to the live edge, which
                    // is read after the delay; with no current item, null is passed.
                    updateMediaItem(
                        getMediaItemFlow().value?.copy(
                            mediaConfig = newMediaConfig
                        ),
                        null
                    )
                }
            }

            is FallbackToNextVariant -> {
                // Reports to analytics only when there is a current item and the exception is a
                // RashException.
                logFallback(currentMediaItem, error)
                sendEvent(FallbackEvent(nextAction.unavailableVariant))
            }

            is FatalError -> emitError(error)
            DisplayDisconnected.INSTANCE -> Unit
            is SubscriptionNeeded -> sendEvent(SubscriptionEvent)
            is CydaZaNeeded -> sendEvent(CydaZaNeededEvent)
            is GoToStartOfLive -> reset()

            is DrmInsufficientSecurityAction ->
                updateTracks(nextAction.keyIds)
        }
    }

    /**
     * A missing extras map or key gives an empty stream id; a present value that is not a String
     * fails the cast.
     */
    private fun logFallback(currentMediaItem: MediaItem?, error: PlayerError2) {
        currentMediaItem ?: return
        val exception = error.exception
        if (exception !is RashException) {
            return
        }

        val streamID = currentMediaItem.extras?.get("error_report_stream_id") as String? ?: ""
        val fallbackReason = exception.fallbackReason
        logger.analytics.reportFallbackToOtt(streamID, fallbackReason)
    }

    /**
     * Allowed only for live items whose target lies less than RETRY_TIMEOUT before durationMs.
     * With a duration of 600,000, a target of 595,000 leaves 5,000 and passes, while 580,000
     * leaves 20,000 and fails; a target past the end also passes.
     */
    override fun canSeekTo(targetPosition: PlaybackPosition2): Boolean {
        val isLive = isLive
        val targetAbsolutePosition = toAbsoluteMs(targetPosition)
        return PlaybackUtils.isRetryAllowed(
            absolutePositionMs = targetAbsolutePosition,
            durationMs = durationMs,
            isLive = isLive
        )
    }

    override fun hasPendingSeek(): Boolean = false

    abstract fun updateTracks(selectedDrmKeyIds: List<String>?)

    /** Whether the current item is live; seeking near its end is then allowed (see canSeekTo). */
    abstract val isLive: Boolean

    /** Duration of the current item in ms; ScaledTimestamp positions are fractions of it. */
    abstract val durationMs: Long

    /** Position of the live edge in ms; LiveEdgeOffset positions and the retry after an error start from it. */
    abstract val liveEdgeMs: Long

    /** Position of the current item in ms; a player without a timeline (a tuner) stays at 0. */
    open val currentPosition: Long
        get() = 0L

    /** The sizes of the display that shows the video, which the controller hands in. */
    var displayInfoProvider: DisplayInfoProvider? = null

    override fun onReleased() {
    }

    protected fun emitError(error: PlayerError2?) {
        errorChannel.trySend(error)
    }

    abstract override fun reset()

    companion object {
        // Window before durationMs inside which PlaybackUtils.isRetryAllowed accepts a live seek
        // target.
        val RETRY_TIMEOUT = 10.seconds
    }
}
