/*
 * Picks which promo in the list applies at a given moment by checking each promo's date range and
 * daily time window in the device's default time zone, and works out how long until that answer
 * changes. The no-argument properties and getNextChangeDelay read TimeProvider's clock and pass it
 * to the timestamp-based methods. getPromoForTime scans the list in order and returns the first
 * match. getNextChangeDelayForTime takes the running promo's end time, or else the next promo's
 * start time, turns it into epoch milliseconds on the same day, and adds a safety margin.
 */
package net.soldenia.core.model

import android.os.Parcelable
import android.util.Log
import kotlinx.parcelize.Parcelize
import logging.Logger2
import net.soldenia.core.repository.model.Promo
import net.soldenia.core.services.providers.TimeProvider
import promotion.PromoTime
import java.text.ParseException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

@Parcelize
data class PromosData(val promos: List<Promo>) : Parcelable {

    /**
     * This is recomputed on every read from TimeProvider's clock, so two reads can return
     * different promos even when the list has not changed.
     */
    val currentPromo: Promo?
        get() = getPromoForTime(TimeProvider.currentTimeMillis, PromoTime.CURRENT_PROMO)

    fun getCurrentTokenPromo(): String? = currentPromo?.token

    /** [getCurrentTokenPromo] as the Kotlin callers read it. */
    val currentTokenPromo: String?
        @JvmName("currentTokenPromoValue") get() = getCurrentTokenPromo()

    fun getNextChangeDelay(): Long? = getNextChangeDelayForTime(TimeProvider.currentTimeMillis)

    val isPromoAvailable: Boolean
        get() = isPromoAvailableForTime(TimeProvider.currentTimeMillis)

    /**
     * Returns null for a null timestamp or an empty list. A promo missing any of its four date or
     * time fields is skipped. A promo whose strings fail to parse is logged and skipped, and the
     * scan goes on to the next one.
     */
    private fun getPromoForTime(timestamp: Long?, promoTime: PromoTime): Promo? {
        if (timestamp == null || promos.isEmpty()) return null

        // The same timestamp can give different dates and times on devices set to different zones,
        // so the chosen promo can differ too.
        val zonedDate = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault())
        val currentDate = LocalDate.from(zonedDate)
        val currentTime = LocalTime.from(zonedDate)

        for (promo in promos) {
            if (promo.startDate == null
                || promo.endDate == null
                || promo.dailyStartTime == null
                || promo.dailyEndTime == null
            ) {
                continue
            }

            try {
                val dailyStartTime = LocalTime.parse(
                    promo.dailyStartTime,
                    DateTimeFormatter.ofPattern(TIME_PATTERN)
                )
                val dailyEndTime = LocalTime.parse(
                    promo.dailyEndTime,
                    DateTimeFormatter.ofPattern(TIME_PATTERN)
                )
                val startDate = LocalDate.parse(
                    promo.startDate,
                    DateTimeFormatter.ofPattern(DATE_PATTERN)
                )
                val endDate = LocalDate.parse(
                    promo.endDate,
                    DateTimeFormatter.ofPattern(DATE_PATTERN)
                )

                // Both ends are inclusive: a promo running from the 1st to the 3rd matches on the
                // 1st and on the 3rd.
                if (currentDate < startDate || currentDate > endDate) continue

                // A current promo must be running now, a next promo must start later today
                if ((promoTime == PromoTime.CURRENT_PROMO &&
                            (currentTime < dailyStartTime || currentTime > dailyEndTime)) ||
                    (promoTime == PromoTime.NEXT_PROMO && (currentTime >= dailyStartTime))
                ) {
                    // The current-promo window is inclusive. With a 10:00:00–12:00:00 window, both
                    // 10:00:00 and 12:00:00 count as running. A promo that starts exactly now is
                    // current, not next. For the next promo, the first match in list order wins,
                    // not necessarily the one that starts soonest.
                    continue
                }

                Log.d(TAG, "Promo : $dailyStartTime -> $dailyEndTime")
                return promo
            } catch (dpe: DateTimeParseException) {
                Logger2.logError(TAG, "getPromoForDate date parsing error", dpe)
            }
        }
        return null
    }

    // Delay until the current promo ends or, if none is running, until the next one starts
    fun getNextChangeDelayForTime(timestamp: Long): Long? {
        // Example: at 11:00 with a 10:00:00–12:00:00 promo, 12:00 today minus now gives 3,600,000
        // ms, and adding SAFETY_DELAY_MS gives 3,601,000.
        val promoTime = getPromoForTime(timestamp, PromoTime.CURRENT_PROMO)?.dailyEndTime
            ?: getPromoForTime(timestamp, PromoTime.NEXT_PROMO)?.dailyStartTime
            ?: return null
        try {
            return getTimestampFromPromoDailyTime(timestamp, promoTime) - timestamp + SAFETY_DELAY_MS
        } catch (dpe: ParseException) {
            Logger2.logError(TAG, "getNextChangeDelayForDate date parsing error", dpe)
        }
        return null
    }

    /**
     * Combines the calendar day of the timestamp, in the default zone, with the parsed HH:mm:ss
     * time. The result can be earlier than the timestamp if that time has already passed today. A
     * malformed string makes LocalTime.parse throw.
     */
    fun getTimestampFromPromoDailyTime(timestamp: Long, promoDailyTime: String): Long {
        val promoTime = LocalTime.parse(promoDailyTime, DateTimeFormatter.ofPattern(TIME_PATTERN))
        val zone = ZoneId.systemDefault()
        val currentDate = LocalDate.from(Instant.ofEpochMilli(timestamp).atZone(zone))
        return LocalDateTime.of(currentDate, promoTime)
            .atZone(zone)
            .toInstant()
            .toEpochMilli()
    }

    /**
     * Returns true only when some promo's window contains the timestamp; a null timestamp gives
     * false.
     */
    fun isPromoAvailableForTime(timestamp: Long?): Boolean =
        getPromoForTime(timestamp, PromoTime.CURRENT_PROMO) != null

    companion object {
        private const val TAG = "PromosData"
        private const val DATE_PATTERN = "yyyy-MM-dd"
        private const val TIME_PATTERN = "HH:mm:ss"
        /**
         * This is added to every computed delay so that a scheduled recheck falls just after the
         * boundary, not on it.
         */
        const val SAFETY_DELAY_MS = 1000
    }
}
