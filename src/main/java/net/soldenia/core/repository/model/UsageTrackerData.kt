package net.soldenia.core.repository.model

import android.icu.util.Calendar
import com.squareup.moshi.JsonClass
import net.soldenia.core.services.providers.TimeProvider

/**
 * All data required for usage tracking
 */
@JsonClass(generateAdapter = true)
data class UsageTrackerData(
    /** Number of times the app has been opened */
    val appOpenCount: Int = 0,
    /** Timestamp in milliseconds of the last player error */
    val lastPlayerErrorOccurrenceMs: Long = 0,
    /** The reference timestamp when we want to start counting */
    val todayReferenceMs: Long = 0,
    /** How much time the user has spent using the app today */
    val todayAccumulatedAppUseMs: Long = 0,
    /** How much time the user has spent watching content in player today */
    val todayAccumulatedPlayDuration: Long = 0,
) {
    /** Makes sure we have data for current day */
    fun ensureToday(): UsageTrackerData =
        if (isTodayData()) this else UsageTrackerData(
            todayReferenceMs = TimeProvider.currentTimeMillis,
        )

    /**
     * True only when todayReferenceMs falls on the same year, month and day as now, in the
     * device's default time zone. The default 0 is the epoch day, so fresh data never counts as
     * today's.
     */
    fun isTodayData(): Boolean {
        val nowCalendar = Calendar.getInstance()
        val todayCalendar = Calendar.getInstance().also { it.timeInMillis = todayReferenceMs }

        // Comparing calendar fields rather than elapsed time makes midnight the boundary.
        return nowCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) &&
                nowCalendar.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH) &&
                nowCalendar.get(Calendar.DAY_OF_MONTH) == todayCalendar.get(Calendar.DAY_OF_MONTH)
    }
}
