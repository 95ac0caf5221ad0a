package app.callbacks2

import net.soldenia.core.repository.SubscriptionRepository

/**
 * Calls SubscriptionRepository.subscribeService(...) and returns its result.
 */
internal suspend fun subscribeService(
    serviceId: String,
    planId: String,
    duration: Int,
    paymentGateway: Int,
    paymentMethodId: String
) = SubscriptionRepository.subscribeService(serviceId, planId, duration, paymentGateway, paymentMethodId)
