/*
 * Fetches subscription-allowed packages from UserApi, the only UserApi call here on
 * RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun fetchSubscriptionAllowedPackages() =
        RetrofitClient.instance.create(UserApi::class.java).getSubscriptionAllowedPackages()
