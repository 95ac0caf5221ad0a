/*
 * Fetches collection details by id from PageApi on the plain RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.PageApi

suspend fun collectionDetailsRequest(collectionId: String) =
    RetrofitClient.instance.create(PageApi::class.java).getCollectionDetails(collectionId)
