/*
 * Loads one collection by its id through SearchContentApi, built on RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SearchContentApi

object CollectionFetcher {
    suspend operator fun invoke(collectionId: String) =
        RetrofitClient.instance.create(SearchContentApi::class.java).getCollection(collectionId)
}
