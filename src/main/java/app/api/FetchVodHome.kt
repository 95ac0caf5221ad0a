/*
 * Fetches the VOD home via VodApi.getVodHome on RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.VodApi

suspend fun fetchVodHome() =
        RetrofitClient.instance.create(VodApi::class.java).getVodHome()
