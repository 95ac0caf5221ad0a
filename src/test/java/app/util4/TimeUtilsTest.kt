/*
 * Checks isInRange's half-open range and the expiry helpers, including how each one treats null.
 */
package app.util4

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TimeUtilsTest {
    @Test
    fun rangeIncludesStartAndExcludesEnd() {
        // The start is included and the end excluded, so 20 is outside [10, 20).
        assertTrue(isInRange(10, 10, 20))
        assertTrue(isInRange(19, 10, 20))
        assertFalse(isInRange(20, 10, 20))
        assertFalse(isInRange(9, 10, 20))
    }

    @Test
    fun emptyOrReversedOrMissingRangeHoldsNothing() {
        assertFalse(isInRange(10, 10, 10))
        assertFalse(isInRange(15, 20, 10))
        assertFalse(isInRange(null, 10, 20))
        assertFalse(isInRange(15, null, 20))
        assertFalse(isInRange(15, 10, null))
    }

    @Test
    fun expiryIsReadInItsUnitAgainstNow() {
        // isNotExpired, with no unit given, is compared against now in seconds, as these calls
        // show.
        val nowSeconds = System.currentTimeMillis() / 1000
        assertTrue(isNotExpired(nowSeconds + 3600))
        assertFalse(isNotExpired(nowSeconds - 3600))
        // A millisecond timestamp one second ago counts as expired.
        assertTrue(isExpired(System.currentTimeMillis() - 1000, TimeUnit.MILLISECONDS))
        assertFalse(isExpired(nowSeconds + 3600, TimeUnit.SECONDS))
    }

    @Test
    fun missingExpiryIsNeitherExpiredNorValid() {
        assertFalse(isNotExpired(null))
        assertFalse(isExpired(null, TimeUnit.SECONDS))
        assertNull(toMillis(null, TimeUnit.SECONDS))
        // toMillis converts 2 seconds to 2000 ms.
        assertEquals(2000L, toMillis(2, TimeUnit.SECONDS))
    }
}
