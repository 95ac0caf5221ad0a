package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi

/**
 * Uses the authenticated client.
 */
class SvodSubscriptionsRequest {
    /**
     * Call the api to get the user's SVOD subscriptions and returns them.
     */
    suspend operator fun invoke() = RetrofitClient.authInstance.create(SubscriptionApi::class.java).getSvodSubscriptions()
}
