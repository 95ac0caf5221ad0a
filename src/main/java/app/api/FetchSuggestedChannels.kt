/*
 * Fetches suggested channels from UserApi through RetrofitClient.authInstance, like deleteAccount.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun fetchSuggestedChannels() =
        RetrofitClient.authInstance.create(UserApi::class.java).getSuggestedChannels()
