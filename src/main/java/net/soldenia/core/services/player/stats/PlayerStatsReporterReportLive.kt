/*
 * Reports a live-TV playback transition to three statistics sinks: StatsManager,
 * MediametrieService and AppConfig.gaVideoStatsManager. It first resolves the channel, the program
 * at the current position and a channel ID, and returns early if the channel forbids stats or no
 * ID is found. Under PlayerStatsReporter.statsLock it then takes one of three paths: a seek, which
 * closes the program being left and opens the one at the target; a play start; or a stop.
 * StatsManager gets content-relative positions, computed as a player timestamp minus the program
 * start. GA gets wall-clock `now`.
 */
package net.soldenia.core.services.player.stats

import android.util.Log
import app.config.AppConfig
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.MediametrieService
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager
import app.auth.login.SeekType

/**
 * Timestamps are epoch milliseconds, as passed to findProgramAt and dateTimeFormatter. A non-null
 * nextPositionTimestamp selects the seek path whatever isPlaying says. endStream only reaches
 * Mediametrie, as forceStop on the closing or stopping call.
 */
internal suspend fun reportLive(
    channelNumber: Int,
    currentPositionTimestamp: Long,
    now: Long,
    nextPositionTimestamp: Long?,
    isPlaying: Boolean,
    endStream: Boolean,
    streamType: String,
    seekType: SeekType?,
) {
    val channel = ChannelEpgService.getChannel(channelNumber = channelNumber)
    // A missing channel and a channel with statAllowed false are handled the same way: the call
    // returns and no sink is reached.
    if (channel == null || !channel.statAllowed) {
        Log.i("PlayerStatsReporter", "[reportLive] channel do not allow report stat")
        return
    }

    val currentProgram = PlayerStatsReporter.findProgramAt(
        timestampMillis = currentPositionTimestamp,
        channelNumber = channelNumber,
    )
    // A missing program does not abort the report. contentId and programId are then sent as null,
    // and positions fall back to absolute timestamps or `now`.
    if (currentProgram == null) {
        Log.i("PlayerStatsReporter", "[reportLive] could not get current program. Assuming channel has no EPG.")
    }

    // This is the program's start in milliseconds. It stays null when no program was found, and
    // every position formula below checks for that.
    val startTimestampInContent: Long? =
        currentProgram?.let { with(PlayerStatsReporter) { it.getStartTimestampAsMillis() } }

    // A null ID aborts the whole report before the lock is taken, so no sink sees a partial event.
    val channelId: String? = PlayerStatsReporter.getChannelId(
        programData = currentProgram,
        channelNumber = channelNumber,
    )
    if (channelId == null) {
        Log.e(
            /* tag = */ "PlayerStatsReporter",
            /* msg = */
            """
                            [reportLive] will not report: could not get channel ID either
                            - from current program <${currentProgram?.title}>
                            - from channel number #$channelNumber
                            - at ${PlayerStatsReporter.dateTimeFormatter.format(now)}
                        """.trimIndent()
        )
        return
    }

    // This is a coroutine Mutex. Each sink call runs while it is held, so a stop/start pair from
    // one call cannot interleave with events from another call using the same lock.
    PlayerStatsReporter.statsLock.withLock {
        if (nextPositionTimestamp != null) {
            // The target program is looked up on its own. It can differ from currentProgram when
            // the seek crosses a program boundary, and it can be null.
            val seekProgram = PlayerStatsReporter.findProgramAt(
                timestampMillis = nextPositionTimestamp,
                channelNumber = channelNumber,
            )
            val seekStartTimestampInContent: Long? =
                seekProgram?.let { with(PlayerStatsReporter) { it.getStartTimestampAsMillis() } }

            // Equal current and target timestamps are logged as FORWARD, because only a strictly
            // greater current position counts as backward.
            Log.i(
                /* tag = */ "PlayerStatsReporter",
                /* msg = */ """
                            [reportLive] SEEK in progress :
                            - at ${PlayerStatsReporter.dateTimeFormatter.format(now)}
                            - on channel #$channelNumber
                            - was watching <${PlayerStatsReporter.getProgramTitleOrUnknown(currentProgram)}>
                            - with current position in content at ${PlayerStatsReporter.dateTimeFormatter.format(currentPositionTimestamp)}
                            - about to watch <${PlayerStatsReporter.getProgramTitleOrUnknown(seekProgram)}>
                            - with seek to position in content at ${PlayerStatsReporter.dateTimeFormatter.format(nextPositionTimestamp)}
                            - seek direction: ${if (currentPositionTimestamp > nextPositionTimestamp) "<<< BACKWARD" else "FORWARD >>>"}
                        """.trimIndent()
            )

            // Close the program being left...
            StatsManager.synchronousEvent(
                eventType = EventType.LIVE,
                contentId = currentProgram?.contentId,
                programId = currentProgram?.diffusionId,
                channelId = channelId,
                stopMillis = if (startTimestampInContent != null)
                    currentPositionTimestamp - startTimestampInContent
                else currentPositionTimestamp,
            )
            // Only this closing call passes forceStop = endStream. The reopening call below omits
            // it.
            MediametrieService.manualLive(
                channelNumber = channelNumber,
                isPlaying = isPlaying,
                forceStop = endStream,
            )
            // GA events are sent only when the channel has a name. Here stopMillis is the
            // wall-clock `now`, not a position in content.
            channel.name?.let {
                AppConfig.gaVideoStatsManager.onLiveEvent(
                    channelName = it,
                    channelId = channelId,
                    streamType = streamType,
                    stopMillis = now,
                    inStartOver = seekType == SeekType.START_OVER,
                    inTimeshifting = seekType == SeekType.TIMESHIFT
                )
            }

            // ...then open the program at the seek target
            StatsManager.synchronousEvent(
                eventType = EventType.LIVE,
                contentId = seekProgram?.contentId,
                programId = seekProgram?.diffusionId,
                channelId = channelId,
                startMillis = if (seekStartTimestampInContent != null)
                    nextPositionTimestamp - seekStartTimestampInContent
                else nextPositionTimestamp,
            )
            // This reopens Mediametrie for the same channel with the caller's isPlaying flag. If
            // isPlaying is false, the seek still reports a non-playing state here.
            MediametrieService.manualLive(
                channelNumber = channelNumber,
                isPlaying = isPlaying,
            )
            channel.name?.let {
                AppConfig.gaVideoStatsManager.onLiveEvent(
                    channelName = it,
                    channelId = channelId,
                    streamType = streamType,
                    startMillis = now,
                    inStartOver = seekType == SeekType.START_OVER,
                    inTimeshifting = seekType == SeekType.TIMESHIFT
                )
            }
        } else if (isPlaying) {
            Log.i(
                /* tag = */ "PlayerStatsReporter",
                /* msg = */ """
                                [reportLive] STARTED LIVE watching <${PlayerStatsReporter.getProgramTitleOrUnknown(currentProgram)}>:
                                - at ${PlayerStatsReporter.dateTimeFormatter.format(now)}
                                - on channel #$channelNumber
                                - with position in content at ${PlayerStatsReporter.dateTimeFormatter.format(currentPositionTimestamp)}
                            """.trimIndent()
            )
            // When the program is known, the start is the offset into it. For example, a program
            // starting at 20:00 watched at 20:15 gives 900000. Without a program this path falls
            // back to `now`, while the seek path falls back to the raw position timestamp.
            StatsManager.synchronousEvent(
                eventType = EventType.LIVE,
                contentId = currentProgram?.contentId,
                programId = currentProgram?.diffusionId,
                channelId = channelId,
                startMillis = if (startTimestampInContent != null)
                    currentPositionTimestamp - startTimestampInContent
                else now,
            )
            // Two Mediametrie calls run in order: the first carries forceStop = endStream, and the
            // second, with isPlaying true, has no forceStop.
            MediametrieService.manualLive(
                channelNumber = channelNumber,
                isPlaying = true,
                forceStop = endStream,
            )
            MediametrieService.manualLive(
                channelNumber = channelNumber,
                isPlaying = true,
            )
            // The GA start uses the wall-clock `now` and the start-over or timeshift flags derived
            // from seekType. Any other seekType, including null, sets both flags false.
            channel.name?.let {
                AppConfig.gaVideoStatsManager.onLiveEvent(
                    channelName = it,
                    channelId = channelId,
                    streamType = streamType,
                    startMillis = now,
                    inStartOver = seekType == SeekType.START_OVER,
                    inTimeshifting = seekType == SeekType.TIMESHIFT
                )
            }
        } else {
            Log.i(
                /* tag = */ "PlayerStatsReporter",
                /* msg = */ """
                                [reportLive] STOPPED LIVE watching <${PlayerStatsReporter.getProgramTitleOrUnknown(currentProgram)}>:
                                - at ${PlayerStatsReporter.dateTimeFormatter.format(now)}
                                - on channel #$channelNumber
                                - with position in content at ${PlayerStatsReporter.dateTimeFormatter.format(currentPositionTimestamp)}
                            """.trimIndent()
            )
            // The stop mirrors the play start: the same offset formula, with `now` as the
            // fallback, sent as stopMillis instead of startMillis.
            StatsManager.synchronousEvent(
                eventType = EventType.LIVE,
                contentId = currentProgram?.contentId,
                programId = currentProgram?.diffusionId,
                channelId = channelId,
                stopMillis = if (startTimestampInContent != null)
                    currentPositionTimestamp - startTimestampInContent
                else now,
            )
            // The stop tells Mediametrie isPlaying false and forwards endStream as forceStop.
            MediametrieService.manualLive(
                channelNumber = channelNumber,
                isPlaying = false,
                forceStop = endStream,
            )
            // The GA stop is sent only for a named channel and is stamped with `now`, not the
            // content position.
            channel.name?.let {
                AppConfig.gaVideoStatsManager.onLiveEvent(
                    channelName = it,
                    channelId = channelId,
                    streamType = streamType,
                    stopMillis = now,
                    inStartOver = seekType == SeekType.START_OVER,
                    inTimeshifting = seekType == SeekType.TIMESHIFT
                )
            }
        }
    }
}
