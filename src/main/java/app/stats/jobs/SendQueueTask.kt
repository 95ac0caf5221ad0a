package app.stats.jobs

import app.tasks2.ActionTask
import kotlinx.coroutines.CoroutineScope
import net.soldenia.stats.StatsManager

internal suspend fun sendQueueTask(scope: CoroutineScope) {
    // Sends a copy, so events queued meanwhile survive the flush and get saved.
    StatsManager.sender.sendQueue(StatsManager.queue.copy(), { eventsProcessed ->
        // flush processed events
        StatsManager.queue.flush(eventsProcessed)
        // save remaining events
        StatsManager.queueSaver?.saveQueue(StatsManager.queue.copy())
    }, StatsManager::sendQueueAsync, { ActionTask(scope, 18)() })
}
