package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.repository.model.UnSubscribeOfferBody

/**
 * Unlike SubscribeOfferRequest, this sends offerId rather than channelId; cancelAtPeriodEnd passes
 * through unchanged and the result is untyped.
 */
class UnSubscribeOfferRequest(private val accountId: String,
                              private val offerType: ChannelOfferType,
                              private val offerId:String,
                              private val cancelAtPeriodEnd: Boolean) {
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(SubscriptionApi::class.java)
            .unSubscribeOffer(
                UnSubscribeOfferBody(
                    accountId = accountId,
                    offerType = offerType,
                    offerId = offerId,
                    cancelAtPeriodEnd = cancelAtPeriodEnd
                )
            )
}
