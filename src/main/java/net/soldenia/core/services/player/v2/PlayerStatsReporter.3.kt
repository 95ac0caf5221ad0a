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

object PlayerStatsReporter: CoroutineScope {

    var dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * The getter builds a new Job on every access, so each launch gets its own parent. One failing
     * report never cancels the others, and no shared job exists to cancel them all. A changed
     * dispatcher applies only to later launches.
     */
    override val coroutineContext: CoroutineContext get() = Job() + dispatcher

    private val statsLock = Mutex()

    private const val TAG = "PlayerStatsReporter"

    /**
     * Format time to String as [dd/MM/yyyy - HH:mm:ss z].
     */
    private fun formatTime(time: Long) = DateFormat.format("dd/MM/yyyy - HH:mm:ss z", time)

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
        // The clock is read before launch so that the timestamps reflect the call, not when the
        // coroutine runs.
        val currentTimestampMillis = TimeProvider.currentTimeMillis
        // The live edge is the current time, and the viewer is (duration - position) behind it.
        // Example: duration 3,600,000, position 3,540,000 gives start = now - 60,000.
        val startTimestampMillis = currentTimestampMillis - (streamDurationMillis - currentPositionMillis)
        val nextStartTimestampMillis = nextPositionMillis?.let {
            currentTimestampMillis - (streamDurationMillis - it)
        }

        launch {
            val program = findProgramAt(startTimestampMillis, channelNumber)
            val channelId = getChannelId(program, channelNumber)
            Log.i(
                TAG,
                "[reportLive] $streamType <${getProgramTitleOrUnknown(program)}> on channelId #$channelId" +
                    " - seek $seekType - at ${formatTime(startTimestampMillis)}",
            )
            // The log line is written even without a program, but no stats event is sent.
            if (program == null) return@launch

            // The lock holds each stats event and its Mediametrie call together, so concurrent
            // reports cannot interleave between them.
            statsLock.withLock {
                StatsManager.synchronousEvent(
                    eventType = EventType.LIVE,
                    contentId = program.contentId,
                    playerType = program.diffusionId,
                    portal = channelId,
                    position = nextStartTimestampMillis?.let { it - startTimestampMillis },
                    duration = currentTimestampMillis - startTimestampMillis,
                )
                // Mediametrie sees playback only while playing and not ending the stream.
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
        launch {
            Log.i(
                TAG,
                "[reportPlayback] $eventType <${title ?: "UNKNOWN"}> of content $contentId" +
                    " (program $programId, record $recordId, provider $providerId $providerName)" +
                    " - playing $isPlaying - at ${currentPositionMillis}ms",
            )
            statsLock.withLock {
                StatsManager.synchronousEvent(
                    eventType = eventType,
                    contentId = contentId,
                    playerType = programId,
                    portal = channelId ?: portalId,
                    position = currentPositionMillis,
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
                StatsManager.synchronousEvent(
                    eventType = eventType,
                    contentId = contentId,
                    playerType = programId,
                    portal = channelId ?: portalId,
                    position = willSeekToTimeMillis,
                    duration = willSeekToTimeMillis - currentPositionMillis,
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
            // EPG end is in seconds. For example, 3600 becomes 3,600,000 ms.
            val endTimestampAsMillis = endedProgram.end?.let { it * 1000L } ?: return@launch
            val channelId = endedProgram.channelId ?: return@launch
            // one second after the end, so that the following program is returned
            val (channelNumber, channel, next) = ChannelEpgService.getNumberChannelProgramAt(
                channelId, endTimestampAsMillis + 1000,
            ) ?: return@launch
            // No event is sent for channels that disallow stats.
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
                // Returning here leaves the launch, and withLock still releases the mutex.
                val startTimestamp = getStartTimestampAsMillis(endedProgram) ?: return@launch
                val endTimestamp = getEndTimestampAsMillis(endedProgram) ?: return@launch
                // This is the full program length from the EPG, not the time actually watched.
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

                // The ended program is reported before the next one, which starts at position 0.
                StatsManager.synchronousEvent(
                    eventType = EventType.LIVE,
                    contentId = endedProgram.contentId,
                    playerType = endedProgram.diffusionId,
                    portal = channelId,
                    duration = duration,
                )
                MediametrieService.manualLive(channelNumber, true)

                StatsManager.synchronousEvent(
                    eventType = EventType.LIVE,
                    contentId = next.contentId,
                    playerType = next.diffusionId,
                    portal = channelId,
                    position = 0L,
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
        // The program's channel id is preferred, falling back to a lookup by channel number. The
        // result is null if both are missing.
        return programData?.channelId ?: ChannelEpgService.getChannel(channelNumber = channelNumber)?.id
    }

    private suspend fun findProgramAt(timestamp: Long, channelNumber: Int) = ChannelEpgService.findProgramAt(timestamp, channelNumber)
}
