/*
 * Sends a request to schedule a recording of one channel between two dates, through the
 * RetrofitClient.authRightsInstance client.
 */
package app.api

import java.util.Date
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordParam

/**
 * Dates go out as whole epoch seconds, and the leftover milliseconds are dropped, so
 * 1,700,000,000,999 ms is sent as 1,700,000,000 s.
 */
class RecordRequest(private val channelId: String, private val startDate: Date, private val endDate: Date) {
    /**
     * Call the api to create a new scheduled record and returns the response.
     */
    suspend operator fun invoke() =
        RetrofitClient.authRightsInstance.create(UserApi::class.java).record(
                RecordParam(
                        channelId = channelId,
                        startDateInSeconds = startDate.time / 1000,
                        endDateInSeconds = endDate.time / 1000,
                )
        )
}
