/*
 * Erases persisted queue data when a saver is set, then the live queue.
 */
package app.stats.jobs

import net.soldenia.stats.StatsManager

internal suspend fun clearPrefsTask() {
    StatsManager.queueSaver?.clearPrefs()
    StatsManager.queue.clear()
}
