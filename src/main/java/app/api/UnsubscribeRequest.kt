/*
 * Unsubscribes through SubscriptionApi on authInstance; UnsubscribeServiceBody takes its ids by
 * position, so swapping the two arguments would swap them in the body.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi
import net.soldenia.core.repository.model.UnsubscribeServiceBody

suspend fun unsubscribeRequest(serviceId: String, offerId: String) =
    RetrofitClient.authInstance.create(SubscriptionApi::class.java)
        .unsubscribeService(UnsubscribeServiceBody(serviceId, offerId))
