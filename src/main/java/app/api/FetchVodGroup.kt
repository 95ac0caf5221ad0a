/*
 * Fetches one VOD group by groupId via VodApi.getVodGroup on RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.VodApi

suspend fun fetchVodGroup(groupId: String) =
        RetrofitClient.instance.create(VodApi::class.java).getVodGroup(groupId)
