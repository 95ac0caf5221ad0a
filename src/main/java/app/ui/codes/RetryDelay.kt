package app.ui.codes

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.services.providers.TimeProvider
import java.util.Date
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Keeps track of the deadline before which a new attempt is not allowed.
 *
 * @param callback to pass the deadline date to the caller
 * @param onTimeout to read the previously stored deadline date, if any
 */
class RetryDelay(
    private val callback: suspend (Date) -> Unit,
    private val onTimeout: () -> Date?
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * 0 means no deadline has been loaded or scheduled yet.
     */
    private var deadline: Long = 0

    /** @return the current remaining delay, or 0 if no deadline is known */
    suspend fun remainingDelay(): Long {
        // Once set, the stored deadline is used without calling onTimeout again; the result goes
        // negative after the deadline has passed.
        if (deadline > 0) {
            return deadline - TimeProvider.currentTimeMillis
        }
        // onTimeout is run on Dispatchers.IO, off the caller's thread.
        val date = withContext(dispatcher) { onTimeout() }
        if (date != null) {
            deadline = date.time
            return deadline - TimeProvider.currentTimeMillis
        }
        return 0
    }

    /**
     * Set retry delay for next call
     * @param seconds the delay in seconds, or null for the default delay of 15 minutes
     * @return the interval in ms
     */
    suspend fun scheduleDelay(seconds: Int?): Long {
        // The default 15 minutes (900000 ms) is only returned; no deadline is stored and callback
        // is not called.
        if (seconds == null) {
            return 15.minutes.inWholeMilliseconds
        }

        if (seconds <= 0) return 0

        // E.g. 30 seconds returns 30000 and sets deadline to now + 30000 ms, which is passed to
        // callback.
        return seconds.seconds.inWholeMilliseconds.apply {
            deadline = TimeProvider.currentTimeMillis + this
            callback(Date(deadline))
        }
    }
}
