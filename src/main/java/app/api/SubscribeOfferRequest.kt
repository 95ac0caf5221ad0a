/*
 * Subscribes the account to a channel offer by posting the offer's id, offer type and code in a
 * SubscribeOfferBody.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.repository.model.SubscribeOfferBody

/**
 * Each call builds a fresh SubscriptionApi from the authenticated Retrofit client.
 */
class SubscribeOfferRequest(private val offerId: String,
                            private val offerType: ChannelOfferType,
                            private val code:String) {
    /**
     * Returns the subscribeOffer result unchanged, adding no error handling, so callers receive
     * the SubscriptionApi result type directly.
     */
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(SubscriptionApi::class.java)
            .subscribeOffer(
                SubscribeOfferBody(
                    id = offerId,
                    type = offerType,
                    code = code
                )
            )
}
