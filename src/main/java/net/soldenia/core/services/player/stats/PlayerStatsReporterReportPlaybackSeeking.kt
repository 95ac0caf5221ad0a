package net.soldenia.core.services.player.stats

import android.util.Log
import app.config.AppConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager

/**
 * Report playback seeking to the Stats API and Google Analytics
 *
 * Google Analytics events are sent for:
 * - REPLAY if a portal id is specified and the portal has a name
 * - VOD if a title is specified
 * - NPVR if a channel id is specified and the channel has a name
 */
internal suspend fun PlayerStatsReporter.reportPlaybackSeeking(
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
) {
    // Both the pause and play events of this seek are sent while holding statsLock. Other reports
    // that take the same lock cannot slip an event between the pair.
    statsLock.withLock {
        val channel = ChannelEpgService.getChannel(channelId)
        // A null portalId skips the lookup, so portalTitle stays null and the REPLAY branch is
        // skipped.
        val portal = portalId?.let { PortalService.getPortalById(it) }
        val portalTitle = portal?.name

        // Positions are truncated to whole seconds, so 1999 ms logs as 1 sec. Equal positions are
        // logged as FORWARD.
        Log.i("PlayerStatsReporter", """
                        [reportPlaybackSeeking] user has STARTED seeking
                        - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                        - from position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                        - to position ${TimeUnit.MILLISECONDS.toSeconds(willSeekToTimeMillis)} sec(s)
                        - seek direction = ${if (willSeekToTimeMillis < currentPositionMillis) "<<< BACKWARD" else "FORWARD >>>"}
                    """.trimIndent()
        )

        // send STATS event at seeking start (will stay paused until seeking end)
        StatsManager.synchronousEvent(
            eventType = eventType,
            contentId = contentId,
            programId = programId,
            channelId = channelId,
            recordId = recordId,
            stopMillis = currentPositionMillis,
        )

        // send STATS event at seeking end
        StatsManager.synchronousEvent(
            eventType = eventType,
            contentId = contentId,
            programId = programId,
            channelId = channelId,
            recordId = recordId,
            startMillis = willSeekToTimeMillis,
        )

        // A channel not found leaves channelName null, which skips the NPVR branch.
        val channelName = channel?.name

        // Stats events above are sent for every seek. At most one of these analytics branches
        // runs. Any other event type, or a missing portal name, title or channel name, sends no
        // analytics event.
        if (eventType == EventType.REPLAY && portalId != null && portalTitle != null) {
            // send Google Analytics event at seeking start (will stay paused until seeking end)
            AppConfig.gaVideoStatsManager.onReplayEvent(
                portalId = portalId,
                portalName = portalTitle,
                replayProgramId = programId,
                replayProgramName = title,
                stopMillis = currentPositionMillis
            )
            // send Google Analytics event at seeking end
            // -> notify NO pause stats, just resume playing
            AppConfig.gaVideoStatsManager.onReplayEvent(
                portalId = portalId,
                portalName = portalTitle,
                replayProgramId = programId,
                replayProgramName = title,
                startMillis = willSeekToTimeMillis
            )
        } else if (eventType == EventType.VOD && title != null) {
            // send Google Analytics event at seeking start (will stay paused until seeking end)
            AppConfig.gaVideoStatsManager.onVodEvent(
                providerId = providerId,
                providerName = providerName,
                vodProgramId = programId,
                vodProgramName = title,
                stopMillis = currentPositionMillis
            )
            // send Google Analytics event at seeking end
            // -> notify NO pause stats, just resume playing
            AppConfig.gaVideoStatsManager.onVodEvent(
                providerId = providerId,
                providerName = providerName,
                vodProgramId = programId,
                vodProgramName = title,
                startMillis = willSeekToTimeMillis
            )
        } else if (eventType == EventType.NPVR && channelId != null && channelName != null) {
            // send Google Analytics event at seeking start (will stay paused until seeking end)
            AppConfig.gaVideoStatsManager.onNpvrEvent(
                channelName = channelName,
                channelId = channelId,
                stopMillis = currentPositionMillis
            )
            // send Google Analytics event at seeking end
            // -> notify NO pause stats, just resume playing
            AppConfig.gaVideoStatsManager.onNpvrEvent(
                channelName = channelName,
                channelId = channelId,
                startMillis = willSeekToTimeMillis
            )
        }
    }
}
