/*
 * Loads Vod content by id plus a content key, using the two-argument getVodContent on instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.VodApi

suspend fun vodContentWithKeyLoad(contentId: String, contentKey: String) =
    RetrofitClient.instance.create(VodApi::class.java).getVodContent(contentId, contentKey)
