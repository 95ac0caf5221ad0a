package net.soldenia.core.services

import net.soldenia.core.repository.model.InAppPurchaseOffer
import net.soldenia.core.services.providers.ServicePlanProvider

/**
 * In-app purchase offers listed by the service plan.
 */
object InAppPurchaseOffersService {

    /**
     * init must run before getOffers, otherwise reading this property throws.
     */
    private lateinit var provider: ServicePlanProvider

    fun init(provider: ServicePlanProvider) {
        this.provider = provider
    }

    suspend fun getOffers(): List<InAppPurchaseOffer> = provider.getInAppPurchaseOffers()
}
