/*
 * Records a player start or stop for statistics. Under a shared lock it looks up the channel and
 * portal name, logs the event, and sends it to StatsManager with the position as the start or stop
 * time. It then forwards it to the video analytics manager for the matching event type. Calls go
 * through PlayerStatsReporter.statsLock, so reports from concurrent callers run one after another
 * and never interleave.
 */
package net.soldenia.core.services.player.stats

import android.util.Log
import app.config.AppConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService
import net.soldenia.stats.EventType
import net.soldenia.stats.StatsManager

private const val TAG = "PlayerStatsReporter"

internal suspend fun reportPlayback(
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
  // Everything below runs while holding the mutex, so the StatsManager event and the analytics
  // event from one call stay together, ahead of the next report.
  PlayerStatsReporter.statsLock.withLock {
    // The channel is looked up whatever the event type, but its name is read only by the NPVR
    // branches.
    val channelData = ChannelEpgService.getChannel(channelId)
    // This is null when portalId is null or no portal matches, and the REPLAY branches then skip
    // the analytics call.
    val portalName = portalId?.let { PortalService.getPortalById(portalId)?.name }

    if (!isPlaying) { // STOP
      Log.i(
        TAG,
        """
                            [reportPlayback] STOPPED watching content <$contentId>
                            - at ${PlayerStatsReporter.dateTimeFormatter.format(System.currentTimeMillis())}
                            - at position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                        """.trimIndent(),
      )
      // A stop sends the current position as stopMillis only, and a start sends it as startMillis
      // only.
      StatsManager.synchronousEvent(
        eventType,
        contentId,
        programId,
        channelId,
        recordId,
        stopMillis = currentPositionMillis,
      )
    } else { // START
      Log.i(
        TAG,
        """
                            [reportPlayback] STARTED watching content <$contentId>
                            - at position ${TimeUnit.MILLISECONDS.toSeconds(currentPositionMillis)} sec(s)
                            - at ${PlayerStatsReporter.dateTimeFormatter.format(System.currentTimeMillis())}
                        """.trimIndent(),
      )
      StatsManager.synchronousEvent(
        eventType,
        contentId,
        programId,
        channelId,
        recordId,
        startMillis = currentPositionMillis,
      )
    }

    // Only the first matching branch runs. When none matches, the StatsManager event is the only
    // record. For example, a VOD event with a null title, or any other event type, sends nothing
    // to analytics.
    if (isPlaying) {
      when {
        // REPLAY
        eventType == EventType.REPLAY && portalId != null && portalName != null -> {
          AppConfig.gaVideoStatsManager.onReplayEvent(portalId.toString(), portalName, programId, title, currentPositionMillis)
        }
        // VOD
        eventType == EventType.VOD && title != null -> {
          AppConfig.gaVideoStatsManager.onVodEvent(providerId, providerName, programId, title, currentPositionMillis)
        }
        // NPVR
        eventType == EventType.NPVR && channelId != null && channelData?.name != null -> {
          AppConfig.gaVideoStatsManager.onNpvrEvent(channelData.name, channelId.toString(), currentPositionMillis)
        }
      }
    } else {
      when {
        // REPLAY
        eventType == EventType.REPLAY && portalId != null && portalName != null -> {
          AppConfig.gaVideoStatsManager.onReplayEvent(portalId.toString(), portalName, programId, title, stopMillis = currentPositionMillis)
        }
        // VOD
        eventType == EventType.VOD && title != null -> {
          AppConfig.gaVideoStatsManager.onVodEvent(providerId, providerName, programId, title, stopMillis = currentPositionMillis)
        }
        // NPVR
        eventType == EventType.NPVR && channelId != null && channelData?.name != null -> {
          AppConfig.gaVideoStatsManager.onNpvrEvent(channelData.name, channelId, stopMillis = currentPositionMillis)
        }
      }
    }
  }
}
