/*
 * Tests PromosData on promos that run on each day of a date range between a start and an end time.
 * getNextChangeDelayForTime gives the milliseconds until the running promo ends or the next one
 * starts, plus one second, or null when nothing changes later that day. isPromoAvailableForTime
 * tells whether any readable promo runs at that moment.
 */
package net.soldenia.core.model

import android.app.Application
import java.time.LocalDateTime
import java.time.ZoneId
import net.soldenia.core.repository.model.Promo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromosDataTest {
    /**
     * One hour in milliseconds, the unit of the delays.
     */
    private val hour = 3_600_000L

    /**
     * Epoch milliseconds of a local May 2024 time in the default time zone.
     */
    private fun at(day: Int, hour: Int, minute: Int = 0): Long =
        LocalDateTime.of(2024, 5, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * Every promo starts on 2024-05-01; only its end date and daily times vary.
     */
    private fun promo(start: String, end: String, endDate: String = "2024-05-31") =
        Promo("t", "2024-05-01", endDate, start, end)

    @Test
    fun runningPromoChangesOneSecondAfterTheEndOfTheFirstMatch() {
        val promos = PromosData(listOf(promo("10:00:00", "12:00:00"), promo("10:00:00", "11:30:00")))
        // At 11:00 the first promo (10:00 to 12:00) is used, not the 11:30 one: 12:00:00 plus one
        // second is 3,600,000 + 1000 ms away.
        assertEquals(hour + 1000, promos.getNextChangeDelayForTime(at(10, 11)))
        // The end second itself still belongs to the promo.
        assertEquals(1000L, promos.getNextChangeDelayForTime(at(10, 12)))
    }

    @Test
    fun withoutRunningPromoTheNextChangeIsTheNextStartToday() {
        val promos = PromosData(listOf(promo("10:00:00", "12:00:00"), promo("14:00:00", "16:00:00")))
        // At 13:00 nothing runs; the next start, 14:00, is one hour away, plus the same extra
        // second. At 9:00 the next start is 10:00, again 3,601,000 ms.
        assertEquals(hour + 1000, promos.getNextChangeDelayForTime(at(10, 13)))
        assertEquals(hour + 1000, promos.getNextChangeDelayForTime(at(10, 9)))
        // After 16:00 no promo starts again that day, so there is no delay.
        assertNull(promos.getNextChangeDelayForTime(at(10, 17)))
    }

    @Test
    fun dateRangeIsInclusiveAndUnreadablePromosAreSkipped() {
        // The first promo's "10h00" times cannot be read, so it is skipped; otherwise it would
        // still run on the 11th. The second promo runs up to and including 10 May.
        val promos = PromosData(listOf(promo("10h00", "12h00"), promo("10:00:00", "12:00:00", endDate = "2024-05-10")))
        assertTrue(promos.isPromoAvailableForTime(at(1, 11)))
        assertTrue(promos.isPromoAvailableForTime(at(10, 11)))
        assertFalse(promos.isPromoAvailableForTime(at(11, 11)))
        // A null time never counts as being in a promo.
        assertFalse(promos.isPromoAvailableForTime(null))
    }
}
