package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi

/**
 * Uses the authenticated client.
 */
class TvSubscriptionsRequest {
    /**
     * Call the api to get all the user's TV subscriptions and returns it.
     */
    suspend operator fun invoke() =
            RetrofitClient.authInstance.create(SubscriptionApi::class.java).getTvSubscriptions()
}
