/*
 * Turns player state changes into audience statistics events. Each event goes to StatsManager and,
 * depending on the path, also to MediametrieService or the GA video stats manager. The
 * non-suspending entry points capture their inputs and launch a coroutine on this object's own
 * scope, while the suspending reportPlayback overload and the top-level reportPlaybackSeeking run
 * in the caller's coroutine. Every path that emits an event does so while holding the shared
 * statsLock, so events from concurrent calls never interleave and each stop/start pair is sent
 * back to back. Live reporting converts a player position inside the stream window into a
 * wall-clock time and looks up the program airing then in the EPG.
 */
package net.soldenia.core.services.player.v2

import android.text.format.DateFormat
import android.util.Log
import app.auth.login.SeekType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.MediametrieService
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import analytics.GAVideoStatsProvider
import net.soldenia.core.services.PortalService

object PlayerStatsReporter: CoroutineScope {

    /**
     * Read on every access to coroutineContext, so replacing it changes the dispatcher of every
     * later launch but not of coroutines already running.
     */
    var dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * A getter, not a stored value: each launch gets a brand-new Job as parent, so launched
     * reports are independent of each other and cannot be cancelled together through this scope.
     */
    override val coroutineContext: CoroutineContext get() = Job() + dispatcher

    /**
     * Internal so the top-level reportPlaybackSeeking can share it. A Mutex is not reentrant, so
     * code holding it must not call another function here that takes it again.
     */
    internal val statsLock = Mutex()

    private const val TAG = "PlayerStatsReporter"

    /**
     * Format time to String as [dd/MM/yyyy - HH:mm:ss z].
     */
    internal fun formatTime(time: Long) = DateFormat.format("dd/MM/yyyy - HH:mm:ss z", time)

    fun reportLive(
        streamType: String?,
        isPlaying: Boolean,
        currentPositionMillis: Long,
        streamDurationMillis: Long,
        channelNumber: Int,
        nextPositionMillis: Long? = null,
        seekType: SeekType? = null,
        endStream: Boolean = false,
    ) {
        // Timestamps are computed before launch so a delayed coroutine still reports the moment of
        // the call. Example: duration 3,600,000, position 3,000,000, now T gives start T −
        // 600,000, i.e. the viewer is ten minutes behind live.
        val currentTimestampMillis = TimeProvider.currentTimeMillis
        val startTimestampMillis = currentTimestampMillis - (streamDurationMillis - currentPositionMillis)
        // With the example above and nextPositionMillis 3,300,000 this is T − 300,000. It stays
        // null when no target position is given.
        val nextStartTimestampMillis = nextPositionMillis?.let {
            currentTimestampMillis - (streamDurationMillis - it)
        }

        launch {
            // The program is looked up at the displayed time, not at now, so a viewer behind live
            // is credited to what is on screen.
            val program = findProgramAt(startTimestampMillis, channelNumber)
            // Falls back to the channel found by number when there is no program or the program
            // has no channelId.
            val channelId = getChannelId(program, channelNumber)
            Log.i(
                TAG,
                "[reportLive] $streamType <${getProgramTitleOrUnknown(program)}> on channelId #$channelId" +
                    " - seek $seekType - at ${formatTime(startTimestampMillis)}",
            )
            // The log line is still written for an unknown program, but then no event is sent and
            // Mediametrie is not called.
            if (program == null) return@launch

            statsLock.withLock {
                // startMillis is the jump relative to the displayed time (300,000 in the example,
                // negative for a backward seek) and is null without a target. stopMillis is the
                // distance behind live (600,000).
                StatsManager.synchronousEvent(
                    eventType = EventType.LIVE,
                    contentId = program.contentId,
                    programId = program.diffusionId,
                    channelId = channelId,
                    startMillis = nextStartTimestampMillis?.let { it - startTimestampMillis },
                    stopMillis = currentTimestampMillis - startTimestampMillis,
                )
                // Mediametrie is told playback is active only while playing and not at the end of
                // the stream.
                MediametrieService.manualLive(channelNumber, isPlaying && !endStream)
            }
        }
    }

    fun reportPlayback(
        isPlaying: Boolean,
        eventType: EventType,
        programId: String,
        contentId: String,
        channelId: String?,
        recordId: String?,
        title: String?,
        portalId: String?,
        providerId: String?,
        providerName: String?,
        currentPositionMillis: Long,
    ) {
        // isPlaying, recordId and the provider fields only appear in the log. The event carries
        // the position as its start and no stop value.
        launch {
            Log.i(
                TAG,
                "[reportPlayback] $eventType <${title ?: "UNKNOWN"}> of content $contentId" +
                    " (program $programId, record $recordId, provider $providerId $providerName)" +
                    " - playing $isPlaying - at ${currentPositionMillis}ms",
            )
            statsLock.withLock {
                // When channelId is null the portal id is sent in its place.
                StatsManager.synchronousEvent(
                    eventType = eventType,
                    contentId = contentId,
                    programId = programId,
                    channelId = channelId ?: portalId,
                    startMillis = currentPositionMillis,
                )
            }
        }
    }

    fun reportPlaybackSeeking(
        eventType: EventType,
        programId: String,
        contentId: String,
        channelId: String?,
        recordId: String?,
        title: String?,
        portalId: String?,
        providerId: String? = null,
        providerName: String? = null,
        willSeekToTimeMillis: Long,
        currentPositionMillis: Long,
    ) {
        launch {
            Log.i(
                TAG,
                "[reportPlaybackSeeking] $eventType <${title ?: "UNKNOWN"}> of content $contentId" +
                    " (program $programId, record $recordId, provider $providerId $providerName)" +
                    " - from ${currentPositionMillis}ms to ${willSeekToTimeMillis}ms",
            )
            statsLock.withLock {
                // A single event carries both ends of the seek: the target as start and the
                // position being left as stop.
                StatsManager.synchronousEvent(
                    eventType = eventType,
                    contentId = contentId,
                    programId = programId,
                    channelId = channelId ?: portalId,
                    startMillis = willSeekToTimeMillis,
                    stopMillis = currentPositionMillis,
                )
            }
        }
    }

    /**
     * Sends a stats event reporting the end of the current live program and the beginning of
     * the one following it, using program timestamps from the EPG instead of the current time.
     */
    fun reportCurrentLiveProgramHasEnded(endedProgram: ProgramData) {
        launch {
            // end is in seconds. Without an end time or a channelId nothing is reported and
            // nothing is logged.
            val endTimestampAsMillis = endedProgram.end?.let { it * 1000L } ?: return@launch
            val channelId = endedProgram.channelId ?: return@launch
            // one second after the end, so that the following program is returned
            val (channelNumber, channel, next) = ChannelEpgService.getNumberChannelProgramAt(
                channelId, endTimestampAsMillis + 1000,
            ) ?: return@launch
            // Channels whose statAllowed is false are skipped silently apart from an info log.
            if (!channel.statAllowed) {
                Log.i(TAG, "[reportCurrentLiveProgramHasEnded] channel do not allow report stat")
                return@launch
            } else if (next == null) {
                Log.e(
                    TAG,
                    """
                    [reportCurrentLiveProgramHasEnded] could not get current and next programs
                    - from channelId #$channelId
                    - at ${formatTime(System.currentTimeMillis())}
                    """.trimIndent(),
                )
                return@launch
            }

            statsLock.withLock {
                // The return exits the launched coroutine; withLock still releases the mutex on
                // the way out.
                val startTimestamp = getStartTimestampAsMillis(endedProgram) ?: return@launch
                val endTimestamp = getEndTimestampAsMillis(endedProgram) ?: return@launch
                // The ended program is reported in full from the EPG bounds. Example: start 72,000
                // s and end 75,600 s give 3,600,000 ms.
                val duration = endTimestamp - startTimestamp

                Log.i(
                    TAG,
                    """
                    [reportCurrentLiveProgramHasEnded] user reached the end of <${endedProgram.title}>
                    of content ${endedProgram.contentId} and has now beginning to watch 
                    <${next.title}> of content ${next.contentId}
                    - at ${formatTime(System.currentTimeMillis())}
                    """.trimIndent(),
                )

                // The stop of the ended program is sent before the start of the next one, both
                // under the same lock, so no other event can fall between them.
                StatsManager.synchronousEvent(
                    eventType = EventType.LIVE,
                    contentId = endedProgram.contentId,
                    programId = endedProgram.diffusionId,
                    channelId = channelId,
                    stopMillis = duration,
                )
                MediametrieService.manualLive(channelNumber, true)

                // startMillis 0 marks the following program as watched from its beginning.
                StatsManager.synchronousEvent(
                    eventType = EventType.LIVE,
                    contentId = next.contentId,
                    programId = next.diffusionId,
                    channelId = channelId,
                    startMillis = 0L,
                )
                MediametrieService.manualLive(channelNumber, true)
            }
        }
    }

    private fun getProgramTitleOrUnknown(programData: ProgramData?) = programData?.title ?: "UNKNOWN"

    private fun getStartTimestampAsMillis(programData: ProgramData) = programData.start?.let {
        TimeUnit.SECONDS.toMillis(it.toLong())
    }

    private fun getEndTimestampAsMillis(programData: ProgramData) = programData.end?.let {
        TimeUnit.SECONDS.toMillis(it.toLong())
    }

    private suspend fun getChannelId(programData: ProgramData?, channelNumber: Int): String? {
        // Uses the same program-first, channel-number fallback as the live path.
        return programData?.channelId ?: ChannelEpgService.getChannel(channelNumber = channelNumber)?.id
    }

    private suspend fun findProgramAt(timestamp: Long, channelNumber: Int) = ChannelEpgService.findProgramAt(timestamp, channelNumber)

    suspend fun reportPlayback(
        channelId: String?,
        portalId: String?,
        isPlaying: Boolean,
        contentId: String?,
        currentPositionMillis: Long,
        eventType: EventType,
        programId: String?,
        recordId: String?,
        title: String?,
        providerId: String?,
        providerName: String?,
    ) {
        // The lock is held for the whole body, including the channel and portal lookups, so a slow
        // lookup delays every other report.
        statsLock.withLock {
            val channel = ChannelEpgService.getChannel(channelId)
            val portalName = portalId?.let { PortalService.getPortalById(it)?.name }

            // A stop event passes the position one slot later than the start event does, leaving
            // the start slot null.
            if (!isPlaying) {
                // Player stopped playing = report "STOP" event
                Log.i("PlayerStatsReporter", """
                            [reportPlayback] STOPPED watching content <$contentId>
                            - at ${formatTime(System.currentTimeMillis())}
                            - at position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                        """.trimIndent())
                StatsManager.synchronousEvent(eventType, contentId, programId, channelId,
                    recordId, null, null, currentPositionMillis)

                // The stop position goes in the last position argument
                if (eventType == EventType.REPLAY && portalId != null && portalName != null) {
                    GAVideoStatsProvider.getManager().onReplayEvent(portalId, portalName, programId, title,
                        null, currentPositionMillis)
                } else if (eventType == EventType.VOD && title != null) {
                    GAVideoStatsProvider.getManager().onVodEvent(providerId, providerName, programId, title,
                        null, currentPositionMillis)
                } else if (eventType == EventType.NPVR && channelId != null && channel?.name != null) {
                    GAVideoStatsProvider.getManager().onNpvrEvent(channel.name, channelId,
                        null, currentPositionMillis)
                }
            } else {
                // Player started playing = report "START" event
                Log.i("PlayerStatsReporter", """
                            [reportPlayback] STARTED watching content <$contentId>
                            - at position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                            - at ${formatTime(System.currentTimeMillis())}
                        """.trimIndent())
                // A start event passes the position in the start slot.
                StatsManager.synchronousEvent(eventType, contentId, programId,channelId,recordId, null, currentPositionMillis)

                if (eventType == EventType.REPLAY && portalId != null && portalName != null) {
                    GAVideoStatsProvider.getManager().onReplayEvent(portalId, portalName, programId, title,
                        currentPositionMillis)
                } else if (eventType == EventType.VOD && title != null) {
                    GAVideoStatsProvider.getManager().onVodEvent(providerId, providerName, programId, title,
                        currentPositionMillis)
                } else if (eventType == EventType.NPVR && channelId != null && channel?.name != null) {
                    GAVideoStatsProvider.getManager().onNpvrEvent(channel.name, channelId,
                        currentPositionMillis)
                }
            }
        }
    }
}

/**
 * Takes the same lock as PlayerStatsReporter. Unlike the member version it reports the seek as two
 * events, a stop at the current position and then a start at the target. It also sends recordId
 * and does not fall back to the portal id for the channel.
 */
suspend fun reportPlaybackSeeking(
    channelId: String?,
    portalId: String?,
    currentPositionMillis: Long,
    willSeekToTimeMillis: Long,
    eventType: EventType,
    contentId: String?,
    programId: String?,
    recordId: String?,
    title: String?,
    providerId: String?,
    providerName: String?
) = PlayerStatsReporter.statsLock.withLock {
    val channel = ChannelEpgService.getChannel(channelId)
    val portalName = portalId?.let { PortalService.getPortalById(it)?.name }
    // Equal positions are logged as FORWARD, since only a smaller target counts as backward.
    Log.i(
        "PlayerStatsReporter",
        """
                        [reportPlaybackSeeking] user has STARTED seeking
                        - at ${PlayerStatsReporter.formatTime(System.currentTimeMillis())}
                        - from position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                        - to position ${TimeUnit.MILLISECONDS.toSeconds(willSeekToTimeMillis)} sec(s)
                        - seek direction = ${if (willSeekToTimeMillis < currentPositionMillis) "<<< BACKWARD" else "FORWARD >>>"}
                    """.trimIndent()
    )
    // The stop must be sent before the start so the pair reads as leaving one position and
    // resuming at another.
    StatsManager.synchronousEvent(
        eventType = eventType,
        contentId = contentId,
        programId = programId,
        channelId = channelId,
        recordId = recordId,
        stopMillis = currentPositionMillis,
    )
    StatsManager.synchronousEvent(
        eventType = eventType,
        contentId = contentId,
        programId = programId,
        channelId = channelId,
        recordId = recordId,
        startMillis = willSeekToTimeMillis,
    )
    // The branch conditions mirror those of the suspending reportPlayback. Each matching tracker
    // receives the same stop-then-start pair as StatsManager.
    when {
        eventType == EventType.REPLAY && portalId != null && portalName != null -> {
            GAVideoStatsProvider.getManager().onReplayEvent(
                portalId = portalId,
                portalName = portalName,
                replayProgramId = programId,
                replayProgramName = title,
                stopMillis = currentPositionMillis,
            )
            GAVideoStatsProvider.getManager().onReplayEvent(
                portalId = portalId,
                portalName = portalName,
                replayProgramId = programId,
                replayProgramName = title,
                startMillis = willSeekToTimeMillis,
            )
        }
        eventType == EventType.VOD && title != null -> {
            GAVideoStatsProvider.getManager().onVodEvent(
                providerId = providerId,
                providerName = providerName,
                vodProgramId = programId,
                vodProgramName = title,
                stopMillis = currentPositionMillis,
            )
            GAVideoStatsProvider.getManager().onVodEvent(
                providerId = providerId,
                providerName = providerName,
                vodProgramId = programId,
                vodProgramName = title,
                startMillis = willSeekToTimeMillis,
            )
        }
        // When the channel name cannot be resolved, the NPVR branch sends no GA events, although
        // the StatsManager events above were already sent.
        eventType == EventType.NPVR && channelId != null -> channel?.name?.let { channelName ->
            GAVideoStatsProvider.getManager().onNpvrEvent(
                channelName = channelName,
                channelId = channelId,
                stopMillis = currentPositionMillis,
            )
            GAVideoStatsProvider.getManager().onNpvrEvent(
                channelName = channelName,
                channelId = channelId,
                startMillis = willSeekToTimeMillis,
            )
        }
    }
}
