/*
 * Loads Vod details for a collection id through PageApi on instance, without a content key.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.PageApi

suspend fun vodDetailsLoad(collectionId: String) =
    RetrofitClient.instance.create(PageApi::class.java).getVodDetails(collectionId)
