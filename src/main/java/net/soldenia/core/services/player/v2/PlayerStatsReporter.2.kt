package net.soldenia.core.services.player.v2

import analytics.GAVideoStatsProvider
import android.util.Log
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager
import java.util.concurrent.TimeUnit

/**
 * The whole body runs under statsLock, so the two events of each pair cannot interleave with
 * events sent by other holders of the same lock.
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
    // Positions are truncated to whole seconds (1999 ms logs as 1). Equal positions log as
    // FORWARD.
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
    // Each seek is sent as a pair: this event carries the start position (playerPositionMs), the
    // next one the target (playbackTimeMs).
    StatsManager.synchronousEvent(
        eventType = eventType,
        contentId = contentId,
        programId = programId,
        channelId = channelId,
        recordId = recordId,
        playerPositionMs = currentPositionMillis,
    )
    StatsManager.synchronousEvent(
        eventType = eventType,
        contentId = contentId,
        programId = programId,
        channelId = channelId,
        recordId = recordId,
        playbackTimeMs = willSeekToTimeMillis,
    )
    // There is no else branch: other event types, or missing names, send only the StatsManager
    // pair and no GA events.
    when {
        // A replay reaches GA only when the portal id resolves to a portal with a name.
        eventType == EventType.REPLAY && portalId != null && portalName != null -> {
            GAVideoStatsProvider.getManager().onReplayEvent(
                portalId = portalId,
                channelName = portalName,
                replayUuid = programId,
                title = title,
                playerPositionMs = currentPositionMillis,
            )
            GAVideoStatsProvider.getManager().onReplayEvent(
                portalId = portalId,
                channelName = portalName,
                replayUuid = programId,
                title = title,
                playbackTimeMs = willSeekToTimeMillis,
            )
        }
        eventType == EventType.VOD && title != null -> {
            GAVideoStatsProvider.getManager().onVodEvent(
                providerId = providerId,
                provider = providerName,
                videoUuid = programId,
                title = title,
                playerPositionMs = currentPositionMillis,
            )
            GAVideoStatsProvider.getManager().onVodEvent(
                providerId = providerId,
                provider = providerName,
                videoUuid = programId,
                title = title,
                playbackTimeMs = willSeekToTimeMillis,
            )
        }
        // NPVR needs the channel's name from the EPG; if the channel is unknown, nothing is sent
        // to GA.
        eventType == EventType.NPVR && channelId != null -> channel?.name?.let { channelName ->
            GAVideoStatsProvider.getManager().onNpvrEvent(
                channelName = channelName,
                channelId = channelId,
                playerPositionMs = currentPositionMillis,
            )
            GAVideoStatsProvider.getManager().onNpvrEvent(
                channelName = channelName,
                channelId = channelId,
                playbackTimeMs = willSeekToTimeMillis,
            )
        }
    }
}
