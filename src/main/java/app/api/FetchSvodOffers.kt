/*
 * Requests SVOD offers for the given email through the authInstance client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SubscriptionApi

suspend fun fetchSvodOffers(email: String) =
    RetrofitClient.authInstance.create(SubscriptionApi::class.java).getSvodOffers(email)
