package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.repository.model.SubscribeOfferBody

/**
 * Each call builds a fresh SubscriptionApi from the authenticated Retrofit client and returns the
 * untyped result, so callers must cast it.
 */
class SubscribeOfferRequest(private val accountId: String,
                            private val offerType: ChannelOfferType,
                            private val channelId:String) {
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(SubscriptionApi::class.java)
            .subscribeOffer(
                SubscribeOfferBody(
                    accountId = accountId,
                    offerType = offerType,
                    channelId = channelId
                )
            )
}
