/*
 * Checks DateProgressData.getProgress against the wall clock: it is the share of the start-to-end
 * range that has already passed, clamped to 0 before the start and to 1 after the end.
 */
package app.badge

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DateProgressDataTest {

    private val hour = 3_600_000L

    @Test
    fun progressIsTheElapsedShareOfTheRange() {
        val now = System.currentTimeMillis()
        // Started an hour ago, ends in an hour: about half way.
        val progress = DateProgressData(Date(now - hour), Date(now + hour)).getProgress()
        // A band rather than exactly 0.5, because the clock moves between reading now and calling
        // getProgress.
        assertTrue("progress $progress", progress in 0.49f..0.51f)
    }

    @Test
    fun progressIsClampedOutsideTheRange() {
        val now = System.currentTimeMillis()
        assertEquals(1f, DateProgressData(Date(now - 2 * hour), Date(now - hour)).getProgress(), 0f)
        assertEquals(0f, DateProgressData(Date(now + hour), Date(now + 2 * hour)).getProgress(), 0f)
    }
}
