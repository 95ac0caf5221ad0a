/*
 * Keeps a bounded newest-first list of events behind a coroutine Mutex. push inserts at the front,
 * drops the oldest once size passes maxCapacity, then calls onQueueFilled when full. A sender can
 * copy a snapshot and later flush exactly those events, so events pushed in between remain.
 */
package net.soldenia.stats.queue

import android.util.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.stats.model.Event

internal class StatsQueue(
    private val maxCapacity: Int,
    private val onQueueFilled: () -> Unit,
) {
    private val lock = Mutex()

    private val eventsQueue: ArrayList<Event> = ArrayList<Event>(maxCapacity)

    suspend fun clear() = lock.withLock {
        eventsQueue.clear()
        Log.i(TAG, "[clear] queue has been completely cleared.")
    }

    suspend fun copy(): List<Event> = lock.withLock {
        eventsQueue.toList()
    }

    suspend fun count(): Int = lock.withLock {
        eventsQueue.size.also {
            Log.i(TAG, "[count] current queue size is ${it}.")
        }
    }

    suspend fun flush(events: List<Event>): Unit = lock.withLock {
        // removeAll matches by equals, so any queued event equal to one in the snapshot is removed
        // too.
        eventsQueue.removeAll(events)
        Log.i(TAG, "[flush] queue has been flushed & cleared.")
    }

    suspend fun push(event: Event) {
        lock.withLock {
            eventsQueue.add(0, event)
            Log.i(TAG, "[push] pushed: ${event}.")
            if (eventsQueue.size > maxCapacity) {
                // With maxCapacity 2, pushing C onto [B, A] gives [C, B, A] and then drops A.
                eventsQueue.removeLast().run {
                    Log.i(
                        TAG,
                        "[push] already at maximum capacity of ${maxCapacity}. Removed ${this}."
                    )
                }
            }
        }
        (count() >= maxCapacity).also {
            if (it) {
                Log.i(TAG, "[push] queue has reached maximum capacity of ${maxCapacity}.")
                onQueueFilled()
            }
        }
    }

    private companion object {
        const val TAG = "StatsQueue"
    }
}
