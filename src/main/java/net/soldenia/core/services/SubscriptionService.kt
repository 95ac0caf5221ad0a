/*
 * Exposes the subscriptions of the provider set by init, which must be called before either
 * property is read.
 */
package net.soldenia.core.services

import net.soldenia.core.services.providers.ServicePlanEpgProvider

object SubscriptionService {
    lateinit var provider: ServicePlanEpgProvider

    val subscriptionsFlow
        get() = provider.subscriptionsFlow

    /**
     * The cast throws unless the entry under this key is a non-null String.
     */
    val canalPlusSubscription
        get() = provider.subscriptions["CANAL_PLUS_KEY"] as String

    fun init(provider: ServicePlanEpgProvider) {
        this.provider = provider
    }
}
