package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.inappsubscription.InAppSubscriptionBody

/**
 * The store's purchase token is passed by name; the provider keeps its default.
 */
suspend fun inAppSubscriptionRequest(purchaseToken: String) =
    RetrofitClient.authInstance
        .create(UserApi::class.java)
        .activateInAppSubscription(InAppSubscriptionBody(token = purchaseToken))
