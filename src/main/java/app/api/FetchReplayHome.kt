/*
 * Fetches the replay home for groupId via ReplayApi.getHome on RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.ReplayApi

suspend fun fetchReplayHome(groupId: String) =
        RetrofitClient.instance.create(ReplayApi::class.java).getHome(groupId)
