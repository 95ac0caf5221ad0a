package net.soldenia.core.repository.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RecordQuotaTest {

    /** The quota warning shows once the use comes within four hours of the free allowance. */
    @Test
    fun nearFreeMeansWithinFourHoursOfTheFreeAllowance() {
        val tenHours = 36_000
        assertFalse(RecordQuota(currentUse = 6 * 3600, free = tenHours).isOverOrNearFree())
        // One second past the threshold counts: hours are not rounded down.
        assertTrue(RecordQuota(currentUse = 6 * 3600 + 1, free = tenHours).isOverOrNearFree())
        assertTrue(RecordQuota(currentUse = 12 * 3600, free = tenHours).isOverOrNearFree())
    }

    @Test
    fun missingValuesCountAsZero() {
        // Without a free allowance any use is near it.
        assertTrue(RecordQuota().isOverOrNearFree())
        assertFalse(RecordQuota(free = 36_000).isOverOrNearFree())
    }
}
