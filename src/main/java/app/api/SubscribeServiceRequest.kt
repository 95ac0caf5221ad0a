package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi
import net.soldenia.core.repository.model.SubscribeServiceBody

/**
 * All fields go into SubscribeServiceBody unchecked; purchaseCode is non-null, so callers without
 * a code must still pass a string.
 */
class SubscribeServiceRequest(private val serviceId: String,
                              private val description: String,
                              private val offerId: Int,
                              private val price: Int,
                              private val purchaseCode:String) {
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(SubscriptionApi::class.java)
            .subscribeService(
                SubscribeServiceBody(
                    serviceId = serviceId,
                    description = description,
                    offerId = offerId,
                    price = price,
                    purchaseCode = purchaseCode
                )
            )
}
