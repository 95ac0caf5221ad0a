package app.codelock

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CodeLockHelperTest {
    private var stored: Date? = null
    private val lock = CodeLockHelper({ stored }, { stored = it })

    @Test
    fun lockOutlivesTheHelperUntilItLifts() {
        assertEquals(0L, lock.remainingDelay())

        assertEquals(120_000L, lock.scheduleDelay(120))
        // A new helper on the same store still sees the ban.
        val remaining = CodeLockHelper({ stored }, { stored = it }).remainingDelay()
        assertTrue(remaining in 110_000L..120_000L)

        // A missing wait time locks for no time at all.
        assertEquals(0L, lock.scheduleDelay(null))
        assertTrue(lock.remainingDelay() <= 0L)
    }
}
