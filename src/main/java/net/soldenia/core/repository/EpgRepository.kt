/*
 * Fetches EPG data through API calls and first aligns each requested start time to a slot
 * boundary. Hourly queries snap to 3600-second boundaries. Per-channel queries snap to six-hour
 * GMT slots, and the last computation is cached in epgLastStart. A result is returned only when
 * the response's success flag is true, and an empty channel schedule falls back to the channel's
 * national counterpart.
 */
package net.soldenia.core.repository

import android.util.Log
import app.api.epgFetch
import app.api.EpgTonightRequest
import app.api.fetchEpgByChannel
import app.api.fetchEpgChannelSchedule
import app.api.fetchPopularEpg
import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.EpgPopular
import net.soldenia.core.repository.model.TimeChannel
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.TimeProvider
import java.util.Calendar
import java.util.TimeZone

private const val TAG = "EpgRepository"

object EpgRepository : BaseRepository() {
    /**
     * This is the width of an hourly slot in seconds, used by getEpg.
     */
    const val EpgAllRange: Int = 3600

    /**
     * Holds the last start (in seconds) and its computed slot, so repeated calls with the same
     * start skip the calendar work.
     */
    private var epgLastStart: Pair<Long, Long> = Pair(0, 0)

    /**
     * Returns the latest 00, 06, 12 or 18 GMT boundary not after start, in seconds; HOUR_OF_DAY 24
     * rolls to the next midnight, then six hours are removed until the floor is not after start,
     * so 14:30 goes midnight, 18:00, 12:00.
     */
    private fun getEPGTimeSlot(start: Long): Long {
        if (start != epgLastStart.first) {
            val timeCalendar = Calendar.getInstance().apply {
                timeZone = TimeZone.getTimeZone("gmt")
                timeInMillis = start * 1000
            }
            var timeFloor = timeCalendar.clone() as Calendar
            timeFloor.apply {
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.HOUR_OF_DAY, 24)
            }
            while (timeCalendar.compareTo(timeFloor) < 0) {
                timeFloor.add(Calendar.HOUR_OF_DAY, -6)
            }
            epgLastStart = Pair(start, timeFloor.timeInMillis / 1000)
        }
        return epgLastStart.second
    }

    enum class Timing {
        CURRENT,
        NEXT,
    }

    /**
     * Provide the current or next epg position
     */
    suspend fun getEpg(timing: Timing = Timing.CURRENT): Epg? {
        val currentTs = TimeProvider.getCurrentTimeMillis() / 1000
        return when (timing) {
            // Floors to the hour: 10000 minus 10000 % 3600 gives 7200.
            Timing.CURRENT -> (currentTs % EpgAllRange).let { delta -> currentTs - delta }
            // Gives the next hour boundary: 10000 + 3600 = 13600, minus 2800 gives 10800; an exact
            // boundary such as 7200 also yields 10800.
            Timing.NEXT -> (currentTs + EpgAllRange).let { next -> next - (next % EpgAllRange) }
        }.let { getEpgAtTime(it) }
    }

    suspend fun getEpgAtTime(startTS: Long): Epg? {
        Log.i(TAG, "getEpgAtTime : $startTS")
        // Yields null when the call result or its data is null, or when the success flag is false.
        return safeApiCall({ epgFetch(startTS) }, "Error EpgRepository getEpg($startTS)")?.data?.takeIf { it.success }?.result
    }

    suspend fun getEpgByChannel(channelId: String?, startTS: Long): TimeChannel? {
        val ts = getEPGTimeSlot(startTS)
        Log.i(TAG, "getEpgByChannel for channel: $channelId and for TS: $startTS (computed: $ts)")
        var epg: TimeChannel? =
            safeApiCall({ fetchEpgChannelSchedule(channelId, ts) }, "Error EpgRepository getEpg($ts)")
                ?.data?.takeIf { it.success }?.result ?: return null

        val currentEntriesList = epg?.entries
        // Only an empty entry list triggers the national fallback.
        if (currentEntriesList == null || currentEntriesList.isNotEmpty()) return epg

        // empty result, check national
        Log.d(TAG, "empty result, check national")
        val channel = ChannelEpgService.getChannel(channelId) ?: return epg
        val nationalId = channel.nationalChannelId ?: return epg

        Log.i(TAG, "national found on id $nationalId")
        // The fallback uses the same slot and replaces epg, so a failed fallback returns null
        // rather than the empty schedule.
        epg = safeApiCall({ fetchEpgByChannel(nationalId, ts) }, "Error EpgRepository getEpg($ts)")
            ?.data?.takeIf { it.success }?.result

        return epg
    }

    suspend fun getEpgPopular(): EpgPopular? =
        safeApiCall({ fetchPopularEpg() },"Error EpgRepository getEpgPopular")?.data?.takeIf { it.success }?.result

    suspend fun getEpgTonight(): Epg? =
        safeApiCall({ EpgTonightRequest()() },"Error EpgRepository getEpgTonight")?.data?.takeIf { it.success }?.result
}
