package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.inappsubscription.InAppSubscriptionBody

/**
 * The offer id is passed by name, and it is the only field set.
 */
suspend fun inAppSubscriptionRequest(offerId: String) =
    RetrofitClient.authInstance
        .create(UserApi::class.java)
        .activateInAppSubscription(InAppSubscriptionBody(offerId = offerId))
