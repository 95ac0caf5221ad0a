/*
 * Runs a callback periodically on a daemon Timer thread: first after a random delay of between 5
 * and 30 minutes, then every 30 minutes. start replaces any running timer, so repeated calls never
 * leave two timers ticking, and cancel stops ticking until start is called again.
 */
package net.soldenia.stats.scheduler

import android.util.Log
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random

internal class StatsScheduler(private val onSchedulerTicked: () -> Unit) {
    private var scheduler: Timer? = null

    private fun cancelAndPurge() {
        Log.d(TAG, "[cancelAndPurge] $scheduler")
        scheduler?.let {
            it.cancel()
            Log.d(TAG, "[cancelAndPurge] there was ${it.purge()} task(s) purged from $it.")
        }
        scheduler = null
    }

    fun start() {
        // First tick at a random delay between the minimum and one tick interval.
        val initialTickDelay = Random.nextLong(MIN_INITIAL_TICK_DELAY_MILLIS, TICK_INTERVAL_MILLIS)
        Log.i(TAG, "[setupTimer] setting timer. Initial tick will be in $initialTickDelay ms, then every $TICK_INTERVAL_MILLIS ms.")
        cancelAndPurge()
        scheduler = Timer(TIMER_NAME, true)
            .apply {
                // With fixed-rate scheduling, a tick that runs late is followed by quicker ticks
                // to catch up to the 30-minute grid, rather than shifting every later tick.
                scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        Log.i(TAG, "[onTick]")
                        onSchedulerTicked()
                    }
                }, initialTickDelay, TICK_INTERVAL_MILLIS)
            }
            .also { Log.i(TAG, "[setupTimer] setup timer complete for $it.") }
    }

    fun cancel() {
        Log.i(TAG, "[cancel] requested to cancel current timer.")
        cancelAndPurge()
    }

    private companion object {
        const val MIN_INITIAL_TICK_DELAY_MILLIS: Long = 5 * 60 * 1000 // 5 minutes in milliseconds.
        const val TICK_INTERVAL_MILLIS: Long = 30 * 60 * 1000  // 30 minutes in milliseconds.

        const val TAG = "StatsScheduler"
        const val TIMER_NAME = "Stats Scheduler Timer"
    }
}
