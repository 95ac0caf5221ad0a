/*
 * Loads Vod content by content id through VodApi on the plain instance client, without a content
 * key.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.VodApi

suspend fun vodContentLoad(contentId: String) =
    RetrofitClient.instance.create(VodApi::class.java).getVodContent(contentId)
