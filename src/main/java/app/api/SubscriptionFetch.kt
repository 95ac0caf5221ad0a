/*
 * Fetches the subscription from UserApi on the authInstance client, with no parameters.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun subscriptionFetch() =
    RetrofitClient.authInstance.create(UserApi::class.java).getSubscription()
