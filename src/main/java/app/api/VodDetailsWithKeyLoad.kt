/*
 * Like the keyless details load, but passes contentKey to the two-argument getVodDetails on
 * instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.PageApi

suspend fun vodDetailsWithKeyLoad(collectionId: String, contentKey: String) =
    RetrofitClient.instance.create(PageApi::class.java).getVodDetails(collectionId, contentKey)
