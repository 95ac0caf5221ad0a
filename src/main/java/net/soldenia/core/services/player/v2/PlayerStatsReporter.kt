package net.soldenia.core.services.player.v2

import analytics.GAVideoStatsProvider
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager

object PlayerStatsReporter {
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
        // The lock serialises every report, so one call's start and stop events never interleave
        // with another's in StatsManager or analytics, even across suspension points.
        statsLock.withLock {
            val channel = ChannelEpgService.getChannel(channelId)
            // This is null when portalId is null or no portal matches it, and a null name skips
            // the replay analytics event below.
            val portalName = portalId?.let { PortalService.getPortalById(it)?.name }

            if (!isPlaying) {
                // Player stopped playing = report "STOP" event
                Log.i("PlayerStatsReporter", """
                            [reportPlayback] STOPPED watching content <$contentId>
                            - at ${formatTime(System.currentTimeMillis())}
                            - at position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                        """.trimIndent())
                // Stop events put the position one argument later than start events do (two nulls
                // here, one at the start call), so the position lands in a different parameter.
                StatsManager.synchronousEvent(eventType, contentId, programId, channelId,
                    recordId, null, null, currentPositionMillis)

                // The stop position goes in the last position argument
                if (eventType == EventType.REPLAY && portalId != null && portalName != null) {
                    // Analytics only gets an event when the fields its type needs are present.
                    // Otherwise, and for any other event type, only StatsManager records it.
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
                StatsManager.synchronousEvent(eventType, contentId, programId,channelId,recordId, null, currentPositionMillis)

                if (eventType == EventType.REPLAY && portalId != null && portalName != null) {
                    // Start calls pass the position where stop calls pass null, followed by the
                    // stop position.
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
