package app.player4

import app.auth.login.SeekType
import app.player3.PipEvent
import app.player7.ParentalControl
import app.player7.PlayerController
import app.player7.PlayerSource
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import media.RegularTimestamp
import net.soldenia.core.model.ChannelData
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.diag.DiagHelper
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler

/**
 * What the live and the on-demand player controllers share: the player, the seek rights, the EPG,
 * the session's jobs and state, and the one-shot events (toasts, deeplinks, close requests) they
 * send to the screen.
 */
abstract class BasePlayerController(
    protected val diagHelper: DiagHelper,
    val player: ParentalControl,
    val seekHandler: SeekHandler,
    val epgService: ChannelEpgService,
) {
    val playerController: PlayerController
        get() = player as PlayerController

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The jobs of the current session, cancelled by [restart]. */
    val jobs: MutableList<Job> = mutableListOf()

    /** What the player shows instead of the video (loading, parental code, barker, ...); null for nothing. */
    val playerAction = MutableStateFlow<Any?>(null)

    var playbackState: PlaybackState = PlaybackState.OffMode

    var seekType: SeekType? = null

    var seekRights: AntiAdSkippingHandler.SeekRights = AntiAdSkippingHandler.SeekRights.Allowed()

    private val events = Channel<PipEvent>(Channel.BUFFERED)

    /** The events sent by [emitEvent], each received once. */
    val eventFlow: Flow<PipEvent> = events.receiveAsFlow()

    open val metadataFlow: Flow<Any?> = emptyFlow()
    open val skipFlow: Flow<Any?> = emptyFlow()
    open val progressFlow: Flow<Any?> = emptyFlow()
    open val nextContentUi: Flow<Any?> = emptyFlow()

    abstract fun canSeek(): Boolean

    abstract fun getChannel(): ChannelData?

    open fun showChannelInfo(channel: ChannelData?) {
    }

    abstract fun onProgress(positionMs: Long, durationMs: Long)

    abstract fun applyPlayback(isLive: Boolean, isSeeking: Boolean = false, positionMs: Long? = null, durationMs: Long? = null)

    /** True while this controller's session runs (from [restart] until it is set back to OffMode). */
    fun isStopped(): Boolean = playbackState != PlaybackState.OffMode

    /** Cancels the jobs of the previous session and starts a new one. */
    fun restart() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        playbackState = PlaybackState.OnMode
    }

    fun emitEvent(event: PipEvent) {
        events.trySend(event)
    }

    /** Shares [flow] while it is collected and 5 seconds after; null until its first value. */
    fun <T> toStateFlow(flow: Flow<T>): StateFlow<T?> =
        flow.stateIn(scope, SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds), null)

    /** Plays [source]; a null source stops the player. */
    fun prepareSource(source: PlayerSource?) {
        if (source != null) playerController.setSource(source) else playerController.stopPlayer()
    }

    /**
     * Asks the seek rights for a start over; when allowed, seeks to the requested position plus
     * the offset the rights give, and returns true.
     */
    fun trySeek(request: SeekRequest): Boolean {
        val rights = seekHandler.handler.performSeek(AntiAdSkippingHandler.SeekType.StartOver(request.diffusionId))
        seekRights = rights
        if (rights !is AntiAdSkippingHandler.SeekRights.Allowed) return false
        playerController.seekTo(RegularTimestamp(request.positionMs + (rights.playerPositionOffsetMs ?: 0L)))
        return true
    }
}
