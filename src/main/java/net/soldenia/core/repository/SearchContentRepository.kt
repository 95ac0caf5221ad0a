/*
 * Fetches a collection or a single search content by id from SearchContentService through
 * safeApiCall. It returns the result, or throws ApiException with the response data, which may be
 * null, and a message naming the id.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.model.Collection
import net.soldenia.core.repository.model.SearchContent
import net.soldenia.core.services.SearchContentService

object SearchContentRepository : BaseRepository() {
    suspend fun getCollection(collectionId: String): Collection {
        val errorMsg = "Error SearchContentRepository getCollection($collectionId)"
        val data = safeApiCall({ SearchContentService.getCollection(collectionId) }, errorMsg)?.data
        // A present result is returned without checking any success flag.
        return data?.result ?: throw ApiException(data, errorMsg)
    }

    suspend fun getContent(contentId: String): SearchContent {
        val errorMsg = "Error SearchContentRepository getContent($contentId)"
        val data = safeApiCall({ SearchContentService.getContent(contentId) }, errorMsg)?.data
        return data?.result ?: throw ApiException(data, errorMsg)
    }
}
