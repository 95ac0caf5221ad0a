/*
 * Schedules one-shot retry callbacks with exponential backoff. Each scheduleRetry doubles the
 * delay up to a 24-hour cap, cancels any pending timer, and starts a new daemon Timer that fires
 * once. isScheduled reports whether a retry is still pending, and reset restores the initial
 * delay.
 */
package net.soldenia.stats.scheduler

import android.util.Log
import java.util.Timer
import java.util.TimerTask

internal class RetryScheduler() {
    private var currentRetryDelay = INITIAL_RETRY_DELAY_MILLIS
    private var retryTimer: Timer? = null
    private var currentScheduledExecutionTime: Long? = null

    /**
     * True only while a recorded execution time lies in the future; it is false after cancel or
     * once the task has started.
     */
    val isScheduled: Boolean
        get() = currentScheduledExecutionTime?.let { it > System.currentTimeMillis() } ?: false

    private fun cancelAndPurge() {
        Log.i(TAG, "[cancelAndPurge] $retryTimer")
        retryTimer?.let {
            it.cancel()
            Log.d(TAG, "[cancelAndPurge] there was ${it.purge()} task(s) purged from $it.")
        }
        retryTimer = null
        // A cancelled retry no longer holds sends back.
        currentScheduledExecutionTime = null
    }

    fun scheduleRetry(onRetrySchedulerTicked: () -> Unit) {
        // Doubling happens before scheduling, so the first retry after reset waits 20_000 ms, then
        // 40_000 ms and so on, until the delay is held at 86_400_000 ms.
        currentRetryDelay = (currentRetryDelay * RETRY_FACTOR).coerceAtMost(MAX_RETRY_DELAY_MILLIS)
        Log.i(TAG, "[scheduleRetry] will schedule the next retry attempt to be performed in $currentRetryDelay ms.")
        cancelAndPurge()
        retryTimer = Timer(TIMER_NAME, true)
                .apply {
                    val task = object : TimerTask() {
                        override fun run() {
                            Log.i(TAG, "[onTick]")
                            // Cleared before the callback, so isScheduled already reads false
                            // while the callback runs.
                            currentScheduledExecutionTime = null
                            onRetrySchedulerTicked()
                        }
                    }
                    schedule(task, currentRetryDelay)
                    // Records the time the task is planned to run, which isScheduled compares
                    // against the current time.
                    currentScheduledExecutionTime = task.scheduledExecutionTime()
                }
    }

    fun cancel() {
        Log.i(TAG, "[cancel] requested to cancel current retry scheduler.")
        cancelAndPurge()
    }

    fun reset() {
        Log.i(TAG, "[reset]")
        currentRetryDelay = INITIAL_RETRY_DELAY_MILLIS
        cancelAndPurge()
    }

    private companion object {
        const val TAG = "RetryScheduler"
        const val TIMER_NAME = "Stats Retry Scheduler Timer"
        const val INITIAL_RETRY_DELAY_MILLIS = 10_000L // 10 seconds in milliseconds.
        const val MAX_RETRY_DELAY_MILLIS = 86_400_000L // 24 hours in milliseconds.
        const val RETRY_FACTOR = 2
    }
}
