package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi

/**
 * Uses the authenticated client. The result is returned untyped as Any?.
 */
class SvodSubscriptionsRequest {
    /**
     * Call the api to get the user's SVOD subscriptions and returns them.
     */
    override suspend operator fun invoke(): Any? = RetrofitClient.authInstance.create(SubscriptionApi::class.java).getSvodSubscriptions()
}
