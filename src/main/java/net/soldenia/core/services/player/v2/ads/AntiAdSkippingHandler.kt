/*
 * Decides whether the player may seek during live or VOD playback, based on SCTE-35 ad-break
 * markers. Callers push the channel, player position, playback info and an on/off switch into
 * state flows. The combined flows then either fetch live markers from the repository (throttled)
 * or convert the VOD periods, compute a SeekState and publish a Markers value with a canSeek flag
 * and debug text. performSeek reads the latest published markers and updates the same seekState
 * field the flows write. mode, set by updateChannel and updatePlaybackInfo, picks which marker
 * list a manual seek uses; after clear the flows stop for good.
 */
package net.soldenia.core.services.player.v2.ads

import android.util.Log

import androidx.annotation.VisibleForTesting

import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.ChannelRepository
import net.soldenia.core.repository.model.AntiAdSkippingMarkers
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.ads.Scte35Marker
import net.soldenia.core.services.player.ads.toScte35Markers
import net.soldenia.core.services.providers.TimeProvider

import app.util4.isInRange

/**
 * The mutable fields are plain vars. They are written by the flow transforms, which run in scope
 * on the main dispatcher, and by performSeek on the caller's thread.
 */
class AntiAdSkippingHandler(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val channelRepository: ChannelRepository = ChannelRepository,
    private val channelEpgService: ChannelEpgService,
    private val sharedPrefService: SharedPrefService,
) {
    companion object {
        private const val TAG = "AntiAdSkippingHandlerV2"

        /**
         * Minimum gap between two marker API requests. Once a position is known and the channel is
         * unchanged, shouldRequestMarkers compares against it with a strict greater-than.
         */
        @VisibleForTesting
        val UPDATE_MIN_DELAY_DURATION = 10.seconds

        //region SeekState
        /** Durations of the state of grace after a manual seek or an ad break. */
        @VisibleForTesting
        val STATE_OF_GRACE_DURATION_AFTER_SEEK = 1.seconds
        /**
         * An ad break that ended at 10:00:00 gives seeking rights until 10:05:00, measured from
         * the moment the state is computed.
         */
        @VisibleForTesting
        val STATE_OF_GRACE_DURATION_AFTER_AD_BREAK = 5.minutes
        /**
         * Shorter ad breaks never grant the after-ad-break grace, even if seeking was denied
         * inside them.
         */
        @VisibleForTesting
        val AD_BREAK_MIN_DURATION_FOR_STATE_OF_GRACE = 3.minutes
        //endregion

        //region Debug
        private val TIME_FORMATTER = DateTimeFormatterBuilder()
            .appendValue(ChronoField.HOUR_OF_DAY, 2)
            .appendLiteral(':')
            .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
            .optionalStart()
            .appendLiteral(':')
            .appendValue(ChronoField.SECOND_OF_MINUTE, 2)
            .toFormatter()

        /**
         * Long.MAX_VALUE is shown as "???". Other values print as HH:mm:ss in the device time
         * zone.
         */
        private fun getTimeString(timeMs: Long): String {
            return if (timeMs == Long.MAX_VALUE) "???"
            else LocalTime.from(Instant.ofEpochMilli(timeMs).atZone(ZoneId.systemDefault())).format(TIME_FORMATTER)
        }
        //endregion
    }

    /**
     * Live is set by updateChannel with an id or number, Vod by updatePlaybackInfo, and None by
     * clear. Only manual seeks read it.
     */
    enum class Mode { Live, Vod, None }

    sealed interface SeekRights {
        /**
         * The offset is only set for a StartOver: the program start minus the current position.
         */
        data class Allowed(val playerPositionOffsetMs: Long? = null) : SeekRights
        data object Forbidden : SeekRights
    }

    /**
     * State of grace provides some time to seek after the seek or the end of an ad break.
     */
    sealed class SeekState {
        sealed class Allowed : SeekState() {
            data object NoLimit : Allowed()
            /**
             * The limit is fixed when the state is created. For example, AfterSeek(1_000) allows
             * seeking until 2_000.
             */
            sealed class StateOfGrace(val allowedUntilTimeMs: Long) : Allowed() {
                @Suppress("MemberVisibilityCanBePrivate")
                data class AfterSeek(val realTimeMs: Long) : StateOfGrace(realTimeMs + STATE_OF_GRACE_DURATION_AFTER_SEEK.inWholeMilliseconds) {
                    override fun toString() = "Allowed after seek until ${getTimeString(allowedUntilTimeMs)}"
                }
                data class AfterAdBreak(val realTimeMs: Long) : StateOfGrace(realTimeMs + STATE_OF_GRACE_DURATION_AFTER_AD_BREAK.inWholeMilliseconds) {
                    override fun toString() = "Allowed after ad break until ${getTimeString(allowedUntilTimeMs)}"
                }
            }
        }
        data object Denied : SeekState()

        /**
         * The comparison is inclusive, so a grace state until 2_000 still allows a seek at exactly
         * 2_000. The flows pass the player position, while getSeekState and performSeek pass the
         * wall-clock time.
         */
        fun canSeek(realTimeMs: Long): Boolean {
            return when (this) {
                is Allowed.NoLimit -> true
                is Allowed.StateOfGrace -> allowedUntilTimeMs >= realTimeMs
                Denied -> false
            }
        }
    }

    sealed interface SeekType {
        data object ManualSeek : SeekType
        data object LiveEdge : SeekType
        data class StartOver(val diffusionId: String?) : SeekType
    }

    /**
     * positionMs is compared directly with marker start and end times, so it is on the same
     * epoch-millisecond scale.
     */
    data class PlayerPosition(
        val positionMs: Long,
        val isAtLiveEdge: Boolean,
    )

    data class Markers(
        val debugInfo: String,
        val canSeek: Boolean,
        val markers: List<Scte35Marker>,
    )

    /**
     * SupervisorJob keeps one failing flow from cancelling the other. Cancelled in clear.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Shared by both marker flows and performSeek. Each recomputation takes the previous value as
     * input.
     */
    @VisibleForTesting
    var seekState: SeekState = SeekState.Allowed.NoLimit
    private var mode = Mode.None
    /**
     * Last ad break for which performing the seek was denied.
     * Used to decide whether a state of grace is given once that ad break has been passed.
     */
    @VisibleForTesting
    var lastDeniedAdBreak: Scte35Marker.AdBreak? = null
    /** Last time when markers were obtained from API. */
    @VisibleForTesting
    var lastUpdatedMarkersTimeMs: Long = 0
    /** To prevent launching multiple requests at once. */
    private var pendingMarkersUpdate = false
    /** Channel for which the seek state was last computed. */
    private var seekStateChannelData: ChannelData? = null

    private val enableMarkersUpdateFlow = MutableStateFlow(false)

    private val channelDataFlow = MutableStateFlow<ChannelData?>(null)

    /**
     * The initial null pair emits false. Setting channel A emits true, then channel B emits true
     * again. Because a StateFlow drops equal values, re-setting the same channel emits nothing,
     * and each collector starts its own fold.
     */
    private val channelDataChangedFlow: Flow<Boolean> = channelDataFlow
        .runningFold(Pair<ChannelData?, ChannelData?>(null, null)) { previous, current ->
            Pair(previous.second, current)
        }
        .transform { emit(it.first != it.second) }

    private val enabledFlow = channelDataFlow.map { isAntiAdSkippingEnabled(it) }

    @VisibleForTesting
    val playerPositionFlow = MutableStateFlow<PlayerPosition?>(null)

    private val playbackInfoFlow = MutableStateFlow<PlaybackInfo?>(null)

    /**
     * When enabled but the update switch is off, nothing is emitted, so downstream keeps its last
     * markers. Every new position re-enters maybeUpdateMarkers, which decides whether to actually
     * call the API.
     */
    private val rawLiveMarkersFlow: Flow<List<Scte35Marker>?> = combineTransform(
        enabledFlow,
        enableMarkersUpdateFlow,
        channelDataChangedFlow,
        channelDataFlow,
        playerPositionFlow,
    ) { enabled, enableMarkersUpdate, channelChanged, channelData, playerPosition ->
        when {
            !enabled -> emit(null)
            // A channel change counts only if it differs from the channel the seek state was last
            // computed for.
            enableMarkersUpdate -> maybeUpdateMarkers(
                channelChanged = channelChanged && channelData != seekStateChannelData,
                nowMs = TimeProvider.currentTimeMillis,
                position = playerPosition,
                channelData = channelData,
            )
        }
    }

    /** Markers' flow for live mode. */
    val liveMarkersFlow: StateFlow<Markers?> = combineTransform(
        rawLiveMarkersFlow,
        channelDataChangedFlow,
        channelDataFlow,
        playerPositionFlow,
    ) { liveMarkers, channelChanged, channelData, playerPosition ->
        updateMarkersFlow(liveMarkers, playerPosition, channelChanged && channelData != seekStateChannelData)
        // Recorded only after a real seek-state computation, so the next emission sees the channel
        // as unchanged.
        if (liveMarkers != null && playerPosition != null) seekStateChannelData = channelData
    }.stateIn(scope, SharingStarted.WhileSubscribed(5.seconds), null)

    /**
     * VOD markers come from the playback info, not the API, so no throttling or pending flag is
     * involved.
     */
    private val rawVodMarkersFlow: Flow<List<Scte35Marker>?> = combineTransform(
        enabledFlow,
        enableMarkersUpdateFlow,
        playbackInfoFlow,
    ) { enabled, enableMarkersUpdate, playbackInfo ->
        when {
            !enabled -> emit(null)
            enableMarkersUpdate -> {
                // Conversion runs off the main thread on the default dispatcher.
                val markers = withContext(defaultDispatcher) { playbackInfo?.antiAdSkippingPeriods.toScte35Markers() }
                emit(markers)
            }
        }
    }

    /** Markers' flow for VOD mode. */
    val vodMarkersFlow: StateFlow<Markers?> = combineTransform(
        rawVodMarkersFlow,
        playerPositionFlow,
    ) { vodMarkers, playerPosition ->
        updateMarkersFlow(vodMarkers, playerPosition, false)
    }.stateIn(scope, SharingStarted.WhileSubscribed(5.seconds), null)

    /**
     * While false, neither raw flow emits new markers, except null when the feature is disabled.
     */
    fun enableMarkersUpdate(enable: Boolean) {
        enableMarkersUpdateFlow.update { enable }
    }

    /** @return the rights for the seek, with the offset to apply to the player time for a start over */
    fun performSeek(seekType: SeekType): SeekRights = performSeek(
        seekType,
        liveMarkersFlow.value?.markers,
        vodMarkersFlow.value?.markers,
        TimeProvider.currentTimeMillis,
        playerPositionFlow.value,
    )

    /**
     * mode switches to Live only when an identifier is given. The position is reset so a position
     * from the previous channel is never matched against the new markers. With a null position,
     * updateMarkersFlow emits null and shouldRequestMarkers returns true.
     */
    fun updateChannel(channelId: String? = null, channelNumber: Int? = null) {
        if (channelId != null || channelNumber != null) {
            mode = Mode.Live
        }
        channelDataFlow.update { channelEpgService.getLocalChannel(channelId, channelNumber) }
        playerPositionFlow.update { null }
    }

    fun updateCurrentPosition(realTimePositionMs: Long, isAtLiveEdge: Boolean) {
        playerPositionFlow.update { PlayerPosition(realTimePositionMs, isAtLiveEdge) }
    }

    fun updatePlaybackInfo(playbackInfo: PlaybackInfo?) {
        mode = Mode.Vod
        playbackInfoFlow.update { playbackInfo }
    }

    /**
     * Cancelling the scope ends both stateIn flows. Coroutines later started in a cancelled scope
     * are cancelled at once, so the handler is not reusable after this.
     */
    fun clear() {
        mode = Mode.None
        scope.cancel()
    }

    /**
     * Any exception from the repository is logged and turned into null. Network work runs on the
     * IO dispatcher and conversion on the default dispatcher.
     */
    suspend fun requestMarkers(channelData: ChannelData): List<Scte35Marker>? {
        val antiAdSkippingMarkers: AntiAdSkippingMarkers? = withContext(ioDispatcher) {
            try {
                channelRepository.getAntiAdSkippingMarkers(channelData.id)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to get markers", e)
                null
            }
        }
        return withContext(defaultDispatcher) { antiAdSkippingMarkers?.toScte35Markers() }
    }

    private fun getMarkersDebug(markers: List<Scte35Marker>): String {
        return buildString {
            appendLine("AAS")
            appendLine("channel id: ${channelDataFlow.value?.id}")
            appendLine("last API update = ${if (lastUpdatedMarkersTimeMs == 0L) "-" else getTimeString(lastUpdatedMarkersTimeMs)}")
            appendLine("state = $seekState")
            // Lists ad breaks in reverse list order and marks with an arrow the one containing the
            // current player position.
            markers.filterIsInstance<Scte35Marker.AdBreak>().asReversed().forEach { adBreak ->
                val start = adBreak.startTimeMs
                val end = adBreak.endTimeMs
                val inAdBreak = isInRange(playerPositionFlow.value?.positionMs, start, end)
                appendLine("${getTimeString(start)}-${getTimeString(end)}${if (inAdBreak) " <---" else ""}")
            }
        }
    }

    /**
     * Emits null if either the markers or the position is missing, without touching seekState.
     * Otherwise it stores the recomputed seekState before building the Markers value.
     */
    private suspend fun FlowCollector<Markers?>.updateMarkersFlow(
        rawMarkers: List<Scte35Marker>?,
        position: PlayerPosition?,
        channelChanged: Boolean,
    ) {
        val nowMs = TimeProvider.currentTimeMillis
        emit(rawMarkers?.let { markers ->
            position?.let {
                seekState = getSeekState(seekState, markers, nowMs, channelChanged, it)
                Markers(
                    getMarkersDebug(markers),
                    seekState.canSeek(it.positionMs),
                    markers,
                )
            }
        })
    }

    /**
     * The checks run in a fixed order: channel change, then an unexpired grace period, then live
     * edge, then being inside an ad break, then a passed ad break. For example, at 10:00 after
     * leaving a denied 4-minute ad break with a previous state of Denied, the result is
     * AfterAdBreak, valid until 10:05. After a 2-minute break the result is NoLimit.
     */
    @VisibleForTesting
    fun getSeekState(
        previousSeekState: SeekState,
        markers: List<Scte35Marker>,
        nowMs: Long,
        channelChanged: Boolean,
        position: PlayerPosition,
    ): SeekState {
        val adBreaks = markers.filterIsInstance<Scte35Marker.AdBreak>()
        // This is the first break in list order containing the position. lastPassedAdBreak is the
        // last break in list order ending strictly before the position.
        val currentAdBreak = adBreaks.firstOrNull { isInRange(position.positionMs, it.startTimeMs, it.endTimeMs) }
        val lastPassedAdBreak = adBreaks.lastOrNull { it.endTimeMs < position.positionMs }
        val canSeek = previousSeekState.canSeek(nowMs)

        // Seeking is always allowed right after a channel change
        if (channelChanged) {
            // Clearing the denied break prevents a break from the old channel from matching a
            // passed break on the new one.
            lastDeniedAdBreak = null
            lastUpdatedMarkersTimeMs = 0L
            return SeekState.Allowed.NoLimit
        }

        // Keep a state of grace while it lasts
        if (previousSeekState is SeekState.Allowed.StateOfGrace && canSeek) {
            return previousSeekState
        }

        return when {
            // Being at the live edge overrides being inside an ad break.
            position.isAtLiveEdge -> SeekState.Allowed.NoLimit
            // Remembering the break lets a grace period be granted later only for a break in which
            // seeking was actually denied.
            currentAdBreak != null -> SeekState.Denied.also { lastDeniedAdBreak = currentAdBreak }
            // Give a state of grace once a long enough ad break, for which seeking was denied, has been passed
            lastPassedAdBreak != null &&
                    lastPassedAdBreak.duration >= AD_BREAK_MIN_DURATION_FOR_STATE_OF_GRACE &&
                    lastDeniedAdBreak == lastPassedAdBreak &&
                    previousSeekState is SeekState.Denied ->
                SeekState.Allowed.StateOfGrace.AfterAdBreak(nowMs)
            else -> SeekState.Allowed.NoLimit
        }
    }

    @VisibleForTesting
    fun isAntiAdSkippingEnabled(channelData: ChannelData?): Boolean {
        // All three must hold: a channel is known, the channel enables the feature, and the
        // feature flag is present in preferences.
        val res = channelData != null
                && channelData.enableAntiAdSkipping
                && sharedPrefService.hasFeature(Feature.ANTI_AD_SKIPPING)
        return res
    }

    @VisibleForTesting
    fun findProgramStartTimeMs(
        seekType: SeekType,
        liveMarkers: List<Scte35Marker>?
    ): Long? {
        // Returns the start of the first Program marker whose diffusionId matches. Returns null
        // for other seek types, a null diffusionId or no match. VOD markers are never searched.
        return if (seekType is SeekType.StartOver) {
            seekType.diffusionId?.let { diffId ->
                liveMarkers
                    ?.filterIsInstance<Scte35Marker.Program>()
                    ?.firstOrNull { it.diffusionId == diffId }
                    ?.startTimeMs
            }
        } else {
            null
        }
    }

    suspend fun FlowCollector<List<Scte35Marker>?>.maybeUpdateMarkers(
        channelChanged: Boolean,
        nowMs: Long,
        position: PlayerPosition?,
        channelData: ChannelData?,
    ) {
        // The flag is set before the suspending request, so overlapping calls return without
        // requesting. The finally block clears it even if the request throws or the coroutine is
        // cancelled.
        if (!pendingMarkersUpdate && channelData != null) {
            pendingMarkersUpdate = true
            try {
                // The throttle decision looks at the live markers already published, not at the
                // response being fetched.
                val liveMarkers = liveMarkersFlow.value?.markers
                if (!shouldRequestMarkers(liveMarkers, channelChanged, nowMs, position)) {
                    pendingMarkersUpdate = false
                } else {
                    val markers = requestMarkers(channelData)
                    if (markers != null) {
                        // The timestamp moves only on success, so a failed request is retried on
                        // the next position update without waiting.
                        lastUpdatedMarkersTimeMs = nowMs
                        emit(markers)
                    }
                    pendingMarkersUpdate = false
                }
            } finally {
                pendingMarkersUpdate = false
            }
        }
    }

    @VisibleForTesting
    fun shouldRequestMarkers(
        markers: List<Scte35Marker>?,
        channelNumberChanged: Boolean,
        timeMs: Long,
        position: PlayerPosition?,
    ): Boolean {
        // An unknown position or a changed channel always triggers a request.
        return if (channelNumberChanged || position == null) {
            true
        } else {
            // This is the last marker in list order, of any type. With no markers, any position
            // passes. For example, with the last update at 100_000, time 111_000 and the last
            // marker starting at 105_000, position 106_000 triggers a request because 11_000 >
            // 10_000 and 106_000 > 105_000.
            val lastMarkerStartTimeMs = markers?.lastOrNull()?.startTimeMs ?: Long.MIN_VALUE
            val updateWaited = timeMs - lastUpdatedMarkersTimeMs > UPDATE_MIN_DELAY_DURATION.inWholeMilliseconds
            val playerJoinedAdBreak = position.positionMs > lastMarkerStartTimeMs
            updateWaited && playerJoinedAdBreak
        }
    }

    @VisibleForTesting
    fun performSeek(
        seekType: SeekType,
        liveMarkers: List<Scte35Marker>?,
        vodMarkers: List<Scte35Marker>?,
        nowMs: Long,
        playerPosition: PlayerPosition?,
    ): SeekRights {
        // Any non-empty list passes this check, but a manual seek only uses the list matching
        // mode. In mode None it uses an empty list, which yields NoLimit unless a grace period is
        // still running.
        return if (liveMarkers.isNullOrEmpty() && vodMarkers.isNullOrEmpty()) {
            SeekRights.Allowed(null)
        } else {
            when (seekType) {
                SeekType.ManualSeek -> {
                    playerPosition?.let {
                        val markers = when (mode) {
                            Mode.Live -> liveMarkers
                            Mode.Vod -> vodMarkers
                            else -> emptyList()
                        } ?: emptyList()
                        // A null position skips the recomputation and keeps the previous state.
                        seekState = getSeekState(seekState, markers, nowMs, false, it)
                    }
                    if (seekState.canSeek(nowMs)) {
                        // Keep the longer state of grace given after an ad break
                        if (seekState !is SeekState.Allowed.StateOfGrace.AfterAdBreak) {
                            // Each allowed seek opens a fresh short window. For example, a seek at
                            // 50_000 allows more seeks until 51_000.
                            seekState = SeekState.Allowed.StateOfGrace.AfterSeek(nowMs)
                        }
                        SeekRights.Allowed(null)
                    } else {
                        SeekRights.Forbidden
                    }
                }
                SeekType.LiveEdge -> {
                    // Jumping to the live edge is always allowed while markers exist.
                    SeekRights.Allowed(null)
                }
                is SeekType.StartOver -> {
                    val currentPlayerPositionMs = playerPosition?.positionMs
                    val programStartTimeMs = findProgramStartTimeMs(seekType, liveMarkers)
                    val offsetForPlayerPositionMs = if (currentPlayerPositionMs != null && programStartTimeMs != null) {
                        // Example: program start 1_000_000 and position 1_600_000 give an offset
                        // of -600_000.
                        programStartTimeMs - currentPlayerPositionMs
                    } else null
                    SeekRights.Allowed(offsetForPlayerPositionMs)
                }
            }
        }
    }
}
