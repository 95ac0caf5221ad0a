/*
 * Loads replay collection details by collection id through PageApi on the plain instance client.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.PageApi

suspend fun replayCollectionLoad(collectionId: String) =
    RetrofitClient.instance.create(PageApi::class.java).getReplayCollectionDetails(collectionId)
