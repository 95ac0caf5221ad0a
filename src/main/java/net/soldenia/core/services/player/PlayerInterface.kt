package net.soldenia.core.services.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import app.auth.login.QualityLimit
import app.util.UiHelpers
import app.util4.RecentLog
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.Track
import net.soldenia.core.services.player.exoplayer.IExoPlayer
import player.PlayerEventListener

/**
 * Base of all audio & video players
 */
abstract class PlayerInterface {

    /**
     * Player state
     */
    enum class State {
        INIT, PLAY, RESUME, PAUSE, STOP, RELEASE
    }

    /**
     * State change listener
     */
    fun interface OnStateChangeListener {
        /**
         * Player state changed
         */
        fun onStateChanged(oldState: State, newState: State)
    }

    /**
     * An action bound to a playback position.
     */
    data class MediaEvent(val positionMs: Long, val action: () -> Unit)

    /**
     * Tag for logs
     */
    abstract val LOG_TAG: String

    /**
     * Tag identifying the player
     */
    abstract val PLAYER_TAG: String

    /**
     * Player event callback
     */
    var callback: PlayerEventListener? = null

    /**
     * Recent log buffer, attached to error reports
     */
    private val errorOnlineLogger = RecentLog

    /**
     * Error log wrapper
     */
    fun logError(tag: String, msg: String, throwable: Throwable? = null) {
        UiHelpers.logMessage(tag, "ERR", msg, throwable, errorOnlineLogger::log)
    }

    /**
     * Info log wrapper
     */
    fun logInfo(tag: String, msg: String, throwable: Throwable? = null) {
        UiHelpers.logMessage(tag, "INFO", msg, throwable, errorOnlineLogger::log)
    }

    /**
     * Warn log wrapper
     */
    fun logWarning(tag: String, msg: String, throwable: Throwable? = null) {
        UiHelpers.logMessage(tag, "WARN", msg, throwable, errorOnlineLogger::log)
    }

    /**
     * Error log wrapper using [LOG_TAG]
     */
    fun logError(msg: String, throwable: Throwable? = null) {
        logError(LOG_TAG, msg, throwable)
    }

    /**
     * Info log wrapper using [LOG_TAG]
     */
    fun logInfo(msg: String, throwable: Throwable? = null) {
        logInfo(LOG_TAG, msg, throwable)
    }

    /**
     * Warn log wrapper using [LOG_TAG]
     */
    fun logWarning(msg: String, throwable: Throwable? = null) {
        logWarning(LOG_TAG, msg, throwable)
    }

    /**
     * Clear the current source of this player
     */
    internal fun clearSource() {
        playerSourceUrl = null
    }

    /**
     * Player source
     */
    private var playerSourceUrl: PlayerSourceUrl? = null

    /**
     * Token5, only valid for the source it was set for
     */
    private var token5: String? = null

    /**
     * Token5 url
     */
    private var token5Url: PlayerSourceUrl? = null

    /**
     * Return token5, dropping it when the source changed since it was set
     */
    fun getToken5(): String? {
        if (token5 == null) {
            return null
        }
        // The token is bound to the source that was current when it was set; after a source change
        // it is cleared for good, not just hidden.
        if (token5Url != playerSourceUrl) {
            Log.i(LOG_TAG, "invalidate token5 $token5Url != $playerSourceUrl")
            token5 = null
        }
        return token5
    }

    /**
     * Set token5 for the current source
     */
    fun setToken5(token5: String?) {
        Log.i(LOG_TAG, "setting token5: ${if (token5 == null) "null" else "<hidden>"}")
        this.token5 = token5
        // Binds the token to the source current at this moment, so set it after updateSource for
        // the new source.
        token5Url = getCurrentSourceUrl()
    }

    /**
     * Promo token
     */
    var tokenPromo: String? = null

    /**
     * Indicates if we are currently playing or not
     */
    val isPlaying: Boolean
        get() {
            // Reads state once so both comparisons use the same value.
            val state = state
            return state == PlayerInterface.State.PLAY || state == PlayerInterface.State.RESUME
        }

    /**
     * Indicates if we are currently pause or not
     */
    val isPause: Boolean
        get() {
            return state == PlayerInterface.State.PAUSE
        }

    /**
     * Return the video view used by the player
     */
    abstract var playerView: View?

    /**
     * Indicates if the player should handle audio focus management or not
     */
    open val shouldHandleAudioFocus: Boolean = true

    /**
     * Player state
     */
    var state: State = State.RELEASE
        set(value) {
            // Every assignment is logged, but listeners are notified only when the value really
            // changes.
            logInfo("$LOG_TAG state: oldState = $field, newState = $value")
            val oldState: State = field
            field = value
            if (oldState != value) {
                notifyStateChangeListeners(oldState, value)
            }
        }

    /**
     * Audio preferred iso code language
     */
    var preferredAudioLanguageIsoCode = "AUTO"

    /**
     * Audio selected iso code language
     */
    var selectedAudioLanguageIsoCode = NO_TRACK_SELECTED

    /**
     * Subtitle preferred iso code language
     */
    var preferredSubtitleLanguageIsoCode = "NONE"

    /**
     * Subtitle selected iso code language
     */
    var selectedSubtitleLanguageIsoCode = NO_TRACK_SELECTED

    /**
     * Buffering status
     */
    var isBuffering: Boolean = false
        internal set(value) {
            val oldIsBuffering = field
            field = value
            // The callback fires only on real transitions, so repeated sets with the same value
            // stay silent.
            if (oldIsBuffering != value) {
                callback?.onBufferingStateChanged(value)
            }
        }

    /**
     * State change listeners
     */
    private val stateChangeListeners = ArrayList<OnStateChangeListener>()
    private val stateChangeListenersHandler = Handler(Looper.getMainLooper())

    /**
     * Add a state change listener
     */
    internal fun addOnStateChangeListener(onStateChangeListener: OnStateChangeListener) {
        stateChangeListeners.add(onStateChangeListener)
    }

    /**
     * Notify listeners than state changed
     */
    private fun notifyStateChangeListeners(oldState: State, newState: State) {
        // Iterates over a copy, so a listener removing itself (as waitPlayerState does) cannot
        // cause a ConcurrentModificationException.
        stateChangeListeners.toList().forEach { listener ->
            stateChangeListenersHandler.post {
                listener.onStateChanged(oldState, newState)
            }
        }
    }

    /**
     * Remove a state change listener
     */
    internal fun removeOnStateChangeListener(onStateChangeListener: OnStateChangeListener) {
        stateChangeListeners.remove(onStateChangeListener)
    }

    fun updateState(isPlaying: Boolean) {
        // Only toggles between PLAY and PAUSE; INIT, RESUME, STOP and RELEASE are left untouched.
        if (state == PlayerInterface.State.PLAY || state == PlayerInterface.State.PAUSE) {
            state = if (!isPlaying) PlayerInterface.State.PAUSE else PlayerInterface.State.PLAY
        }
    }

    open fun setSubtitle(
        view: View?,
        preferredSubtitleLanguageIsoCode: String,
        selectedSubtitleLanguageIsoCode: String,
        trackId: String?
    ) {
        Log.i(
            "PlayerInterface",
            "$LOG_TAG setSubtitle: preferredSubtitleLanguageIsoCode = '$preferredSubtitleLanguageIsoCode', selectedSubtitleLanguageIsoCode = '$selectedSubtitleLanguageIsoCode'"
        )
        this.preferredSubtitleLanguageIsoCode = preferredSubtitleLanguageIsoCode
        this.selectedSubtitleLanguageIsoCode = selectedSubtitleLanguageIsoCode
    }

    open fun setAudio(
        view: View?,
        preferredAudioLanguageIsoCode: String,
        selectedAudioLanguageIsoCode: String,
        trackId: String?
    ) {
        Log.i(
            "PlayerInterface",
            "$LOG_TAG setAudio: preferredAudioLanguageIsoCode = '$preferredAudioLanguageIsoCode', selectedAudioLanguageIsoCode = '$selectedAudioLanguageIsoCode'"
        )
        this.preferredAudioLanguageIsoCode = preferredAudioLanguageIsoCode
        this.selectedAudioLanguageIsoCode = selectedAudioLanguageIsoCode
    }

    /**
     * Check if we can reuse the player view or not
     */
    abstract fun canUsePlayerView(playerView: View): Boolean

    /**
     * Create view depending on class extending this
     */
    open fun createVideoView(context: Context, allowScreenCapture: Boolean): View {
        Log.i("PlayerInterface", "$LOG_TAG createVideoView")
        return View(context)
    }

    abstract fun isPlayingReplacementAd(): Boolean

    abstract fun isPlayingAd(): Boolean

    abstract fun keepPlayerOnViewChange()

    /**
     * Initialize the player
     */
    open fun initIfNeeded(
        context: Context,
        force: Boolean = false,
        qualityProvider: QualityProvider,
        tunneling: Boolean,
        enableAdReplacement: Boolean,
        enforcedOttFlavor: QualityLimit?
    ) {
        Log.i(
            "PlayerInterface",
            "$LOG_TAG InitIfNeed"
        )
        state = PlayerInterface.State.INIT
    }

    /**
     * When view is updated, attach it to the player
     */
    open fun usePlayerView(playerView: View, allowScreenCapture: Boolean) {
        Log.i("PlayerInterface", "$LOG_TAG usePlayerView")
    }

    /**
     * Set the video source in this player
     */
    open fun updateSource(playerSourceUrl: PlayerSourceUrl, canPrepareSource: Boolean, seekOffsetFromLiveMs: Long? = null) {
        // A forced channel id is dropped on any new source. The shared IExoPlayer is released only
        // from other players, so an IExoPlayer never releases itself here.
        if (IExoPlayer.forceChannelId != null) {
            Log.i("PlayerInterface", "Remove force channel Id & release IExoPlayer")
            IExoPlayer.forceChannelId = null
            if (this !is IExoPlayer) {
                IExoPlayer.stopAndRelease()
            }
        }

        this.playerSourceUrl = playerSourceUrl
        Log.i(
            "PlayerInterface",
            "$LOG_TAG updateSource"
        )
        // Every new source starts buffering, which also fires onBufferingStateChanged(true) when
        // the player was not already buffering.
        isBuffering = true
    }

    /**
     * Pause the player
     */
    open fun pause(silent: Boolean = false) {
        Log.i("PlayerInterface", "$LOG_TAG pause(silent= $silent)")
        // A silent pause leaves state unchanged, so no listener and no waitPlayerState sees it.
        if (!silent) {
            state = PlayerInterface.State.PAUSE
        }
    }

    /**
     * Play the player
     */
    open fun play() {
        Log.i("PlayerInterface", "$LOG_TAG play")
        state = PlayerInterface.State.PLAY
    }

    /**
     * Resume the player
     */
    open fun resume() {
        Log.i("PlayerInterface", "$LOG_TAG resume")
        state = PlayerInterface.State.RESUME
    }

    /**
     * Stop the player
     */
    open fun stop() {
        Log.i("PlayerInterface", "$LOG_TAG stop")
        state = PlayerInterface.State.STOP
    }

    /**
     * Release the player
     */
    open fun release() {
        Log.i("PlayerInterface", "$LOG_TAG release")
        // Only selections are reset; preferred languages, state and the source survive a release.
        selectedAudioLanguageIsoCode = NO_TRACK_SELECTED
        selectedSubtitleLanguageIsoCode = NO_TRACK_SELECTED
        // Clearing token5 is enough: getToken5 returns null while token5 is null, whatever
        // token5Url holds.
        token5 = null
        playerView = null
        tokenPromo = null
    }

    /**
     * Stop and release in one command
     */
    fun stopAndRelease() {
        // stop runs first so listeners see STOP before the player is released.
        stop()
        release()
    }

    open fun setVolume(value: Int) {
        Log.i("PlayerInterface", "set volume to $value")
    }

    open fun showController() {
        Log.i("PlayerInterface", "$LOG_TAG showController")
    }

    /**
     * Return the current url of the player
     */
    open fun getCurrentSourceUrl(): PlayerSourceUrl? {
        return playerSourceUrl
    }

    /** The source being played, as [getCurrentSourceUrl] gives it. */
    @get:JvmName("currentSourceUrl")
    val currentSourceUrl: PlayerSourceUrl?
        get() = getCurrentSourceUrl()

    /**
     * Get audios with index of the selected one
     */
    open fun getAudios(): Pair<List<Track.Audio>, Int> {
        Log.i("PlayerInterface", "$LOG_TAG getAudios")
        // Index 0 is returned even though the list is empty.
        return Pair(emptyList(), 0)
    }

    /**
     * Get subtitles with index of the selected one
     */
    open fun getSubtitles(): Pair<List<Track.Subtitles>, Int> {
        Log.i("PlayerInterface", "$LOG_TAG getSubtitles")
        // NO_SUBTITLE_INDEX (-1) means no subtitle is selected.
        return Pair(emptyList(), NO_SUBTITLE_INDEX)
    }

    /**
     * Return current stream infos
     */
    abstract fun getCurrentStreamInfos(): Pair<Long, Long>

    /**
     * Return current stream type
     */
    abstract fun getAudienceStreamType(): String?

    /**
     * Return current stream type
     */
    abstract fun getStatsStreamType(): String?

    /**
     * Return current quality
     */
    abstract fun getAudienceStreamQuality(): String?

    /**
     * Report error
     */
    fun reportError(
        player: String,
        streamId: String,
        errorCode: Number,
        msg: String,
        error: Throwable? = null,
    ) {
        val log = StringBuilder()

        // Recent log lines, one per line
        val recentLogs = StringBuilder()
        val entries = errorOnlineLogger.entries
        // Locks the log buffer while copying, so lines appended concurrently cannot break the
        // iteration.
        synchronized(entries) {
            for (entry in entries) {
                recentLogs.append(entry)
                recentLogs.append("\n")
            }
        }
        log.append(recentLogs)

        var cause = error
        Log.w(LOG_TAG, "ROOT CAUSE: $cause")

        // At most 10 causes are written, which bounds the report size and ends the loop even on a
        // cyclic cause chain.
        for (i in 0 until 10) {
            if (cause == null) {
                break
            }
            val stack = cause.stackTrace.toList()
            log.append("\n\n").append(cause.toString())

            Log.w(LOG_TAG, "CAUSE: $cause")

            stack.forEach {
                log.append("\n").append(it.toString())
                Log.w(LOG_TAG, it.toString())
            }
            cause = cause.cause
        }

        // The message comes last, after the recent log lines and each cause with its stack frames.
        log.append("\n").append(msg)
        PlayerErrorReporterService.reportError(player, streamId, errorCode, log.toString())
    }

    companion object {
        const val NO_TRACK_SELECTED = ""
        const val NO_SUBTITLE_INDEX = -1
        /**
         * Format pattern for an unlabelled track; %d takes a number, so for example 2 gives
         * "Langue 2".
         */
        const val TRACK_LABEL_FALLBACK = "Langue %d"

        /**
         * Wait for [targetState] on [player] until given [timeoutMs].
         *
         * Returns a boolean indicating whether [targetState] was reached in time.
         */
        internal suspend fun waitPlayerState(
            player: PlayerInterface,
            targetState: State,
            timeoutMs: Long
        ) = try {
            // withTimeout cancels the wait by throwing a TimeoutCancellationException, which the
            // catch below turns into false, so a timeout never escapes to the caller.
            withTimeout(timeoutMs) {
                suspendCancellableCoroutine { cont ->
                    val listener = object : OnStateChangeListener {
                        override fun onStateChanged(oldState: State, newState: State) {
                            if (newState == targetState && cont.isActive) {
                                // The listener removes itself before resuming, so later
                                // transitions to the same state do not reach this continuation
                                // again.
                                player.removeOnStateChangeListener(this)
                                cont.resume(true)
                            }
                        }
                    }
                    // Registered before the listener is added, so a timeout or caller cancellation
                    // always unregisters it and the player keeps no dead listener.
                    cont.invokeOnCancellation {
                        player.removeOnStateChangeListener(listener)
                    }
                    // Already in the target state: resume at once, because no change event would
                    // ever arrive.
                    if (player.state == targetState) {
                        cont.resume(true)
                    } else {
                        player.addOnStateChangeListener(listener)
                    }
                }
            }
        } catch (e: CancellationException) {
            // A timeout reads as "state not reached"; a cancellation of the caller propagates.
            if (e !is TimeoutCancellationException) throw e
            false
        } catch (_: Exception) {
            // Any other exception reads as "state not reached".
            false
        }
    }
}
