package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi
import net.soldenia.core.repository.model.SubscribeServiceBody

/**
 * All fields go into SubscribeServiceBody unchecked; promoCode is non-null, so callers without a
 * code must still pass a string.
 */
class SubscribeServiceRequest(private val accountId: String,
                              private val serviceId: String,
                              private val periodCode: Int,
                              private val durationCode: Int,
                              private val promoCode:String) {
    suspend operator fun invoke() =
        // The untyped API result is returned to the caller.
        RetrofitClient.authInstance.create(SubscriptionApi::class.java)
            .subscribeService(
                SubscribeServiceBody(
                    accountId = accountId,
                    serviceId = serviceId,
                    periodCode = periodCode,
                    durationCode = durationCode,
                    promoCode = promoCode
                )
            )
}
