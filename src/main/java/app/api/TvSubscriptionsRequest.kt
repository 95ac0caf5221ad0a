package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi

/**
 * Uses the authenticated client. The result is returned untyped as Any?.
 */
class TvSubscriptionsRequest : suspend () -> Any? {
    /**
     * Call the api to get all the user's TV subscriptions and returns it.
     */
    override suspend operator fun invoke(): Any? =
            RetrofitClient.authInstance.create(SubscriptionApi::class.java).getTvSubscriptions()
}
