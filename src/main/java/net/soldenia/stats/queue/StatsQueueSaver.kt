/*
 * Keeps a queue of Event objects as one JSON string under a single SharedPreferences key and reads
 * it back. A Moshi list adapter, which registers EventJsonAdapter for each element, does the
 * encoding and decoding outside the lock. A Mutex makes the preference reads, writes and clears
 * run one at a time on the IO dispatcher. Restoring drops expired events, and if decoding fails it
 * wipes the whole preferences file.
 */
package net.soldenia.stats.queue

import android.content.Context
import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.soldenia.stats.model.Event
import net.soldenia.stats.queue.adapter.EventJsonAdapter

class StatsQueueSaver(context: Context) {
    private companion object {
        private const val TAG = "QueueSaver"

        private const val PREFS_NAME = "stats_queue"
        private const val PREFS_QUEUE_KEY = "queue"
    }

    private val lock = Mutex()

    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Built on first use, and converts each list element through EventJsonAdapter's annotated
     * methods.
     */
    private val adapter: JsonAdapter<List<Event>> by lazy {
        Moshi
            .Builder()
            .add(EventJsonAdapter())
            .build()
            .adapter(Types.newParameterizedType(List::class.java, Event::class.java))
    }

    /**
     * When we store queue, we store the events array in JSON inside SharedPrefs.
     * When we restore queue, we recreate events from JSON stored inside SharedPrefs, if any.
     */

    suspend fun clearPrefs() {
        Log.i(TAG, "[clearPrefs] will remove all data in preferences file.")
        lock.withLock {
            withContext(Dispatchers.IO) {
                prefs.edit().clear().apply()
                Log.i(TAG, "[clearPrefs] preferences file cleared.")
            }
        }
    }

    suspend fun restoreQueue(): List<Event>? {
        Log.i(TAG, "[restoreQueue] restoring queue from preferences.")
        // The lock is held only for the read, and decoding runs after it is released.
        val jsonEvents = lock.withLock {
            withContext(Dispatchers.IO) {
                prefs.getString(PREFS_QUEUE_KEY, null)
            }
        }
        // A missing key and a blank string both return null, the same result as a failed decode.
        if (jsonEvents.isNullOrBlank()) {
            Log.i(TAG, "[restoreQueue] there were no events to be restored.")
            return null
        }

        val decodedEvents = try {
            // getOrThrow rethrows whatever runCatching caught, so the catch below handles it. If
            // three events are stored and one is expired, two are returned.
            runCatching { adapter.fromJson(jsonEvents) }.getOrThrow()?.filter { !it.isExpired }
        } catch (e: Exception) {
            Log.e(TAG, "[restoreQueue] failed to convert events back from JSON: ${e.message}\n\nJSON was: $jsonEvents", e)
            // clearPrefs takes the lock itself. That works because the Mutex is not reentrant and
            // the read above has already released it.
            clearPrefs()
            return null
        }

        // fromJson returns null when the stored JSON is the literal null.
        if (decodedEvents == null) {
            Log.e(TAG, "[restoreQueue] could not get queue from preferences for an unknown reason.")
        } else {
            Log.i(TAG, "[restoreQueue] successfully retrieved ${decodedEvents.size} event(s) from preferences.")
        }

        return decodedEvents
    }

    suspend fun saveQueue(events: List<Event>) {
        Log.i(TAG, "[saveQueue] will store ${events.size} event(s) in preferences.")

        val jsonEvents = try {
            adapter.toJson(events)
        } catch (e: Exception) {
            Log.e(TAG, "[saveQueue] failed to convert events to JSON: ${e.message}", e)
            // The previously stored queue stays untouched.
            return
        }

        lock.withLock {
            withContext(Dispatchers.IO) {
                // Replaces the whole stored queue. An empty list is stored as [], which restores
                // as an empty list, not null.
                prefs.edit().putString(PREFS_QUEUE_KEY, jsonEvents).apply()
                Log.i(TAG, "[saveQueue] stored ${events.size} event(s) in preferences.")
            }
        }
    }
}
