package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.repository.model.UnSubscribeOfferBody

/**
 * Like SubscribeOfferRequest, with immediate telling whether the offer ends now rather than at
 * the end of the period.
 */
class UnSubscribeOfferRequest(private val offerId: String,
                              private val offerType: ChannelOfferType,
                              private val code:String,
                              private val immediate: Boolean) {
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(SubscriptionApi::class.java)
            .unSubscribeOffer(
                UnSubscribeOfferBody(
                    id = offerId,
                    type = offerType,
                    code = code,
                    immediate = immediate
                )
            )
}
