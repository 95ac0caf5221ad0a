/*
 * Reports player activity to the stats and audience-measurement services from fire-and-forget
 * coroutines, so each public report returns at once and does its lookups and sending in the
 * background. Live reports look up the program at the played position in the EPG, log it, and hand
 * off only when a channel id is known. Playback and seek reports log their arguments and send one
 * stats event. The end-of-program report sends a stop event for the finished program, then a start
 * event for the next one. Stats events from these calls go through one shared mutex, so they never
 * overlap.
 */
package net.soldenia.core.services.player.stats

import android.icu.text.SimpleDateFormat
import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.MediametrieService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager
import app.auth.login.SeekType
import common.notNullPair

object PlayerStatsReporter : CoroutineScope {

    private const val TAG = "PlayerStatsReporter"

    /**
     * Only used for log output. The pattern includes the time zone.
     * A new one at each use: reports format on several threads at once, and SimpleDateFormat isn't thread-safe.
     */
    internal val dateTimeFormatter get() = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss z", Locale.FRANCE)

    // Serializes the stats events sent for consecutive programs
    internal val statsLock = Mutex()

    /**
     * The getter builds a new SupervisorJob on each access, so each launch gets its own parent
     * job; a failing report cancels no other report, and nothing here can cancel them all at once.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Default

    internal suspend fun findProgramAt(timestampMillis: Long, channelNumber: Int): ProgramData? =
        ChannelEpgService.findProgramAt(timestampMillis, channelNumber)

    // Falls back to the channel looked up by its number when the program has no channel id
    internal suspend fun getChannelId(programData: ProgramData?, channelNumber: Int): String? =
        programData?.channelId ?: ChannelEpgService.getChannel(channelNumber = channelNumber)?.id

    /**
     * The EPG holds times in seconds, so an end of 7200 becomes 7,200,000 ms; a missing end gives
     * null.
     */
    internal fun ProgramData.getEndTimestampAsMillis(): Long? =
        end?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }

    /**
     * The fallback title appears only in log output.
     */
    internal fun getProgramTitleOrUnknown(programData: ProgramData?): String =
        programData?.title ?: "UNKNOWN"

    internal fun ProgramData.getStartTimestampAsMillis(): Long? =
        start?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }

    fun reportLive(
        streamType: String?,
        isPlaying: Boolean,
        seekAboutToBeAppliedMillis: Long? = null,
        channelNumber: Int,
        seekType: SeekType? = null,
        endStream: Boolean = false,
    ) {
        // Only the gap between the two stream bounds is used below, as the length of the stream
        // window.
        val infos = PlayerManager.currentStreamInfos
        val startTimestamp = infos.first.toLong()
        val endTimestamp = infos.second.toLong()
        val currentTimeMillis = TimeProvider.currentTimeMillis
        // With a window of 60,000 ms, this is 60,000 ms before the current time.
        val startAsOffset = currentTimeMillis - (endTimestamp - startTimestamp)

        // Timestamp the live stream will be at once the pending seek is applied
        var seekTimestamp: Long? = null
        if (seekAboutToBeAppliedMillis != null) {
            // The expression reduces to the current time minus the seek value: at 1,000,000 with a
            // seek of 30,000 this gives 970,000.
            seekTimestamp = currentTimeMillis - (endTimestamp - (endTimestamp - seekAboutToBeAppliedMillis))
        }

        launch {
            // With a pending seek the program is looked up where playback will land, not at the
            // live edge.
            val program = findProgramAt(seekTimestamp ?: currentTimeMillis, channelNumber)
            val channelId = getChannelId(program, channelNumber)

            Log.i(TAG, """
                [reportLive] $streamType (seek: $seekType)
                - on <${getProgramTitleOrUnknown(program)}>
                - from channel #$channelId
                - stream start: ${dateTimeFormatter.format(startAsOffset)}
                - user is playing: $isPlaying
                - end of stream: $endStream
            """.trimIndent())

            // The log above still runs, but without a channel id no report is sent.
            if (channelId == null) return@launch

            // The lock sends stats events one at a time across all report calls.
            // The report takes it itself; startAsOffset is the wall-clock time of the played position (the live edge being now).
            reportLive(channelNumber, startAsOffset, currentTimeMillis, seekTimestamp, isPlaying, endStream, streamType.orEmpty(), seekType)
        }
    }

    /**
     * Record, title, portal and provider arguments are only logged; the stats event carries
     * content, program, channel and position.
     */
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
            Log.d(TAG, """
                [reportPlayback] $eventType
                - on content $contentId
                - of program $programId (<$title>)
                - from channel #$channelId
                - from portal $portalId
                - with recordId $recordId
                - from provider $providerName ($providerId)
                - current position: ${currentPositionMillis}ms
                - user is playing: $isPlaying
            """.trimIndent())

            statsLock.withLock {
                StatsManager.synchronousEvent(
                    eventType = eventType,
                    contentId = contentId,
                    programId = programId,
                    channelId = channelId,
                    startMillis = currentPositionMillis.takeIf { isPlaying },
                    stopMillis = currentPositionMillis.takeUnless { isPlaying },
                )
            }
        }
    }

    /**
     * Unlike reportPlayback, the event always marks a start, at the seek target rather than the
     * current position.
     */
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
            Log.d(TAG, """
                [reportPlaybackSeeking] $eventType
                - on content $contentId
                - of program $programId (<$title>)
                - from channel #$channelId
                - from portal $portalId
                - with recordId $recordId
                - from provider $providerName ($providerId)
                - from position: ${currentPositionMillis}ms
                - to position: ${willSeekToTimeMillis}ms
            """.trimIndent())

            statsLock.withLock {
                StatsManager.synchronousEvent(
                    eventType = eventType,
                    contentId = contentId,
                    programId = programId,
                    channelId = channelId,
                    startMillis = willSeekToTimeMillis,
                )
            }
        }
    }

    fun reportCurrentLiveProgramHasEnded(programDiffusionId: String, channelId: String) {
        launch {
            // A null lookup ends the report silently, without the error log below.
            val (channelNumber, channel, programs) = ChannelEpgService.getNumberChannelPrograms(channelId) ?: return@launch

            // Only an explicit false blocks the report; a null flag lets it go on.
            if (channel.statAllowed == false) {
                Log.i(TAG, "[reportCurrentLiveProgramHasEnded] channel do not allow report stat")
                return@launch
            }

            var currentProgram: ProgramData? = null
            var nextProgram: ProgramData? = null

            // If several programs share the diffusion id, the last match wins; if the match is the
            // last program, the next program stays null and the report ends with the error log
            // below.
            programs?.forEachIndexed { index, pgm ->
                if (pgm.diffusionId == programDiffusionId) {
                    currentProgram = pgm
                    nextProgram = programs.getOrNull(index + 1)
                }
            }

            // Only present when both the current and the next program were found
            val programsPair = notNullPair(currentProgram, nextProgram) ?: run {
                Log.e(TAG, """
                        [reportCurrentLiveProgramHasEnded] could not get current and next programs
                        - from channelId #$channelId
                        - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                    """.trimIndent()
                )

                return@launch
            }

            val (current, next) = programsPair

            // Returning from inside withLock still releases the mutex, because withLock unlocks in
            // a finally block.
            statsLock.withLock {
                // A program missing its start or end time sends nothing, not even the start of the
                // next program.
                val startTimestamp = current.getStartTimestampAsMillis() ?: return@launch

                val endTimestamp = current.getEndTimestampAsMillis() ?: return@launch

                val now = System.currentTimeMillis()
                // Start 3600 and end 7200 in seconds give a duration of 3,600,000 ms, sent as the
                // stop position of the finished program.
                val duration = endTimestamp - startTimestamp

                Log.i(TAG, """
                    [reportCurrentLiveProgramHasEnded] user reached the end of <${current.title}>
                    of content ${current.contentId} and has now beginning to watch 
                    <${next.title}> of content ${next.contentId}
                    - at ${dateTimeFormatter.format(now)}
                """.trimIndent())

                // The stop for the finished program is sent before the start of the next one; both
                // run under the lock, so no other report's event lands between them.
                StatsManager.synchronousEvent(
                    eventType = EventType.LIVE,
                    contentId = current.contentId,
                    programId = current.diffusionId,
                    channelId = channelId,
                    stopMillis = duration
                )
                MediametrieService.manualLive(channelNumber, isPlaying = true, forceStop = true)

                // The next program is started at position 0, as if watched from its beginning.
                StatsManager.synchronousEvent(
                    eventType = EventType.LIVE,
                    contentId = next.contentId,
                    programId = next.diffusionId,
                    channelId = channelId,
                    startMillis = 0L
                )
                // Audience measurement is called after each of the two stats events with the same
                // arguments.
                MediametrieService.manualLive(channelNumber, isPlaying = true, forceStop = true)
            }

        }
    }
}
