/*
 * Caches service-plan data (portals, VOD providers, packs, channels and in-app offers) fetched
 * from the channel repository, and refreshes it when it is missing or expired. Each lookup checks
 * its cache and servicePlanIsExpired without locking, then takes the mutex and checks again before
 * calling getServicePlan, so a caller that waited skips the fetch once another filled the data and
 * it is no longer expired. getServicePlan updates each cached field from the response. Expiry
 * compares a refresh date from shared preferences with the current time.
 */
package net.soldenia.core.services.providers

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.Logger2
import net.soldenia.core.repository.ChannelRepository
import net.soldenia.core.repository.model.InAppPurchaseOffer
import net.soldenia.core.repository.model.Pack
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.ServicePlan
import net.soldenia.core.repository.model.ServicePlanChannel
import net.soldenia.core.services.SharedPrefService

class ServicePlanProvider(
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val channelRepository: ChannelRepository = ChannelRepository,
    val sharedPrefService: SharedPrefService = SharedPrefService,
) : CoroutineScope {

    companion object {
        private const val TAG = "ServicePlanProvider"
    }

    var servicePlanChannels: Map<String, ServicePlanChannel> = emptyMap()

    var portals: Map<String, Portal> = emptyMap()
    var vodProviders: Map<String, Provider> = emptyMap()
    /**
     * Null means never fetched, unlike the empty map stored when a response has no packs; getPacks
     * refetches only on null or expiry, not on empty.
     */
    var packs: Map<String, Pack>? = null

    /**
     * Set only by getServicePlan, and only when the plan was already expired as the call began.
     */
    var lastExpiredRefreshDate: Long? = null

    var inAppPurchaseOffers: List<InAppPurchaseOffer> = emptyList()

    private val mutex = Mutex()
    private val mJobs = Job()
    /**
     * Coroutines launched in this scope run on the main dispatcher with mJobs as parent, so
     * cancelling mJobs cancels them all.
     */
    override val coroutineContext get() = mJobs + Dispatchers.Main

    /**
     * An empty map counts as stale too; the expiry part ignores the receiver and reads the shared
     * refresh date.
     */
    private fun <K, V> Map<K, V>.isEmptyOrExpired() = isEmpty() || servicePlanIsExpired()

    suspend fun getServicePlan(): ServicePlan? {
        // Check if response was expired before getting new service plan
        val isExpired = servicePlanIsExpired()
        // The repository call runs on ioDispatcher, so the suspending caller's thread is not
        // blocked.
        val response =
            withContext(ioDispatcher) {
                Log.v(TAG, "Call getServicePlan")
                channelRepository.getServicePlan().also {
                    Log.v(TAG, "Got getServicePlan response")
                }
            }
        if (response == null) {
            Logger2.reportError(TAG, "fetch: service plan is null, won't work well...", null)
            Log.e(TAG, "fetch: service plan is null, won't work well...")
        }
        // A missing field keeps the previous cache, but packs is reset to an empty map whenever
        // the response or its packs is null.
        response?.portals?.let { portals = it }
        response?.vodProviders?.let { vodProviders = it }
        packs = response?.packs ?: emptyMap()
        response?.channels?.let { servicePlanChannels = it }
        response?.inApp?.let { inAppPurchaseOffers = it }
        // Uses the value captured before the fetch, since the stored date is not changed by this
        // class.
        if (isExpired) {
            // Remember when the expired plan was refreshed
            lastExpiredRefreshDate = TimeProvider.getCurrentTimeMillis()
        }
        return response
    }

    suspend fun getInAppPurchaseOffers(): List<InAppPurchaseOffer> {
        if (!servicePlanIsExpired()) {
            return inAppPurchaseOffers
        }

        // Re-checked under the lock so concurrent callers do not each start a fetch when one has
        // already refreshed.
        mutex.withLock {
            if (servicePlanIsExpired()) {
                Log.i(TAG, "Service plan is expired, refresh list")
                getServicePlan()
            }
        }
        return inAppPurchaseOffers
    }

    suspend fun getPacks(): Map<String, Pack> {
        if (packs != null && !servicePlanIsExpired()) {
            // Elvis still needed because packs is a mutable var and cannot be smart-cast.
            return packs ?: emptyMap()
        }

        mutex.withLock {
            if (packs == null || servicePlanIsExpired()) {
                Log.i(TAG, "packs empty or expired, refresh list")
                getServicePlan()
            }
        }
        return packs ?: emptyMap()
    }

    suspend fun getPortalById(portalId: String): Portal? {
        if (portals.isEmptyOrExpired()) {
            mutex.withLock {
                if (portals.isEmptyOrExpired()) {
                    Log.i(TAG, "portals empty or expired, refresh list")
                    getServicePlan()
                }
            }
        }
        // Null when the id is absent even after a refresh.
        return portals[portalId]
    }

    /**
     * Never fetches; returns null before the first successful getServicePlan.
     */
    fun getLocalPortalById(portalId: String): Portal? = portals[portalId]

    suspend fun getVodProviderById(vodProviderId: String): Provider? {
        if (vodProviders.isEmptyOrExpired()) {
            mutex.withLock {
                if (vodProviders.isEmptyOrExpired()) {
                    Log.i(TAG, "providers empty or expired, refresh list")
                    getServicePlan()
                }
            }
        }
        return vodProviders[vodProviderId]
    }

    suspend fun getVodProviderByServiceName(vodProviderServiceName: String): Provider? {
        // Both branches run the same search over values; only the first refreshes, and no match
        // gives null.
        return if (vodProviders.isEmptyOrExpired()) {
            mutex.withLock {
                if (vodProviders.isEmptyOrExpired()) {
                    Log.i(TAG, "providers empty or expired, refresh list")
                    getServicePlan()
                }
            }
            vodProviders.values.find { it.serviceName == vodProviderServiceName }
        } else {
            vodProviders.values.find { it.serviceName == vodProviderServiceName }
        }
    }

    fun servicePlanIsExpired(): Boolean {
        val expiredRefreshDate = sharedPrefService.readServicePlanRefreshDate()
        // A stored date of 0 or less means no expiry; with a stored 1000 and a current time of
        // 2000 the plan is expired.
        return expiredRefreshDate > 0 &&
            (expiredRefreshDate < TimeProvider.getCurrentTimeMillis())
    }
}
