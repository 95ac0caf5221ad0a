package app.codelock

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The lockout of a code entry after too many wrong codes. The date the ban lifts is stored through
 * [save] and read back through [load], so the lock holds across screens and restarts.
 */
class CodeLockHelper(
    private val load: () -> Date?,
    private val save: (Date?) -> Unit,
) {
    /** Locks for [waitTimeSeconds] from now (a missing wait locks for none) and returns the lift date. */
    fun lockUntil(waitTimeSeconds: Int?): Date = Date(System.currentTimeMillis() + scheduleDelay(waitTimeSeconds))

    /** Locks as lockUntil does and returns the length of the lock, in ms. */
    fun scheduleDelay(waitTimeSeconds: Int?): Long {
        val delayMs = TimeUnit.SECONDS.toMillis((waitTimeSeconds ?: 0).toLong())
        save(Date(System.currentTimeMillis() + delayMs))
        return delayMs
    }

    /** The time left before the stored ban lifts, in ms; zero or less when there is none. */
    fun remainingDelay(): Long {
        val liftDate = load() ?: return 0L
        return liftDate.time - System.currentTimeMillis()
    }
}
