/*
 * Fetches the adult VOD home via VodApi.getVodHomeAdult on RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.VodApi

suspend fun fetchVodHomeAdult() =
    RetrofitClient.instance.create(VodApi::class.java).getVodHomeAdult()
