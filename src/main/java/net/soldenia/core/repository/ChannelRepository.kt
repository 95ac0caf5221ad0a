package net.soldenia.core.repository

import android.util.Log
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.repository.model.AntiAdSkippingMarkers
import net.soldenia.core.repository.model.ServicePlan
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider

object ChannelRepository : BaseRepository() {

    /**
     * Range, in milliseconds, of the random delay before the next service plan refresh after a failure.
     */
    private val RANGE_DELAY_NEXT_RETRY: LongRange =
        15.minutes.inWholeMilliseconds..60.minutes.inWholeMilliseconds

    /**
     * Makes concurrent getServicePlan calls run one at a time, so each writes its refresh date in
     * turn.
     */
    private val mutex = Mutex()

    suspend fun getAntiAdSkippingMarkers(channelId: String): AntiAdSkippingMarkers? {
        val response = safeApiCall(
            { ApiClient.channelApi.getAntiAdSkippingMarkers(channelId) },
            "Error ChannelApi getAntiAdSkippingMarkers()", canRetry = true
        )
        // Null when there is no body or success is false.
        return when (val data = response?.data) {
            null -> null
            else -> if (data.success) data.result else null
        }
    }

    /**
     * Calls are serialized through [mutex].
     */
    suspend fun getServicePlan(): ServicePlan? = mutex.withLock {
        Log.d("ChannelRepository", "Request getServicePlan")

        val serviceApiResponse = safeApiCall(
            { ApiClient.channelApi.getServicePlan() },
            "Error ChannelApi getServicePlan()"
        )

        // Read after the call returns, so the refresh date counts from the response rather than
        // from the request.
        val nowInMillis = TimeProvider.currentTimeMillis
        when {
            serviceApiResponse != null && serviceApiResponse.data?.success == true -> {
                // we have a valid response
                val retryAtInSecond =
                    serviceApiResponse.rawResponse.cacheControl.maxAgeSeconds.seconds.inWholeMilliseconds.takeIf {
                        // only a positive max-age, and only for a response that came from the network
                        it > 0 && serviceApiResponse.rawResponse.networkResponse != null
                    }
                // When no positive delay qualifies, nothing is written and the stored refresh date
                // is kept. For example, a max-age of 3600 stores now plus 3,600,000 ms.
                retryAtInSecond?.let { SharedPrefService.writeServicePlanRefreshDate(nowInMillis + it) }

                serviceApiResponse.data?.result
            }
            else -> {
                // schedule the next refresh after a random delay taken from RANGE_DELAY_NEXT_RETRY
                SharedPrefService.writeServicePlanRefreshDate(nowInMillis + RANGE_DELAY_NEXT_RETRY.random())
                // A failed call or an unsuccessful body still yields null, but only after a retry
                // date has been stored.
                null
            }
        }
    }
}
