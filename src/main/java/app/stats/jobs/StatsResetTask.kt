package app.stats.jobs

import net.soldenia.stats.StatsManager
import net.soldenia.stats.sender.StatsSender

/**
 * The send is awaited first, so clearing never races queued events still being sent.
 */
internal suspend fun statsResetTask() {
    // do not retry failed sends from now on
    StatsManager.sender.mode = StatsSender.Mode.DO_NOT_RETRY

    // send remaining queue and wait for it
    StatsManager.sendQueueAsync().await()

    // clear bearer, queue and model data
    StatsManager.setAuthBearer(null)
    StatsManager.queue.clear()
    StatsManager.clearModelData()
}
