package app.stats.jobs

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.soldenia.stats.StatsManager

internal suspend fun sendQueueTask(scope: CoroutineScope) {
    // Sends a copy, so events queued meanwhile survive the flush and get saved.
    StatsManager.sender.sendQueue(StatsManager.queue.copy(), { eventsProcessed ->
        // flush processed events
        StatsManager.queue.flush(eventsProcessed)
        // save remaining events
        StatsManager.queueSaver?.saveQueue(StatsManager.queue.copy())
    }, StatsManager::sendQueueAsync, {
        // Purges the queue in the given scope without waiting for it.
        Log.e("StatsManager", "[sendQueueAsync] invalid element(s) in queue. Queue must be purged!")
        scope.launch { clearPrefsTask() }
    })
}
