/*
 * Pushes each restored entry into the live queue; with no saver, nothing is pushed.
 */
package app.stats.jobs

import net.soldenia.stats.StatsManager

internal suspend fun pushRestoredQueueTask() {
    StatsManager.queueSaver?.restoreQueue()?.forEach { eventQueue ->
        StatsManager.queue.push(eventQueue)
    }
}
