/*
 * Looks up VOD providers in the ServicePlanProvider given to init, which must be called first.
 * mapProvider swaps a provider for its referential entry when one exists.
 * getSubscribedVodProviders keeps only the providers whose service the rights token reports as
 * subscribed.
 */
package net.soldenia.core.services

import logging.Logger2

import net.soldenia.core.repository.RightsToken
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.services.providers.ServicePlanProvider

object VodProviderService {

    private const val TAG = "VodProviderService"

    private lateinit var provider: ServicePlanProvider

    /**
     * Returns the referential version of the given provider, or the provider itself when it is not found
     */
    internal suspend fun mapProvider(provider: Provider): Provider {
        // Without an id there is nothing to look up, so the input is returned as is.
        return if (provider.id == null) {
            provider
        } else {
            getVodProviderById(provider.id).let {
                if (it == null) {
                    Logger2.e(TAG, "[mapProvider] could not find provider $provider in referential!", null)
                }
                it ?: provider
            }
        }
    }

    suspend fun getVodProviderById(vodProviderId: String?): Provider? {
        // A null id returns null without querying the provider.
        return vodProviderId?.let { id -> provider.getVodProviderById(id) }
    }

    suspend fun getVodProviderByServiceName(vodProviderServiceName: String): Provider? {
        return provider.getVodProviderByServiceName(vodProviderServiceName)
    }

    const val OQEE_CINE_SERVICE_NAME = "freeavod"

    /** The VOD providers of the programme on air; cleared when no programme covers now. */
    var VOD_PROVIDERS_LIVE: List<Provider>? = null

    suspend fun getSubscribedVodProviders(
        providerIds: List<String>,
        rightsToken: RightsToken
    ): List<Provider> {
        // Unknown ids and unsubscribed providers are dropped, and the rest keep the order of
        // providerIds.
        return providerIds.mapNotNull { providerId ->
            getVodProviderById(providerId)?.takeIf { rightsToken.isSubscribedToService(it.serviceName) }
        }
    }

    fun init(provider: ServicePlanProvider) {
        this.provider = provider
    }
}
