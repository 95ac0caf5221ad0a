/*
 * Fetches search results from the web API: a default list as suggestions, or results for a key.
 * Each call returns the result list or throws ApiException.
 */
package net.soldenia.core.repository

import app.api.defaultSearchFetch
import app.api.searchFetch
import net.soldenia.core.repository.model.SearchResult

/**
 * Request search contents from the web API
 */
object SearchRepository : BaseRepository() {

    suspend fun getSuggestions(): List<SearchResult> {
        var tag = "Error SearchRepository getSuggestions()"
        val response = safeApiCall({ defaultSearchFetch() }, tag)
        // A null response, data or result all throw, so no empty fallback is returned.
        return response?.data?.result
            ?: throw ApiException(response?.data, tag)
    }

    suspend fun getSearch(key: String): List<SearchResult> {
        var tag = "Error SearchRepository getSearch($key)"
        val response = safeApiCall({ searchFetch(key) }, tag)
        return response?.data?.result
            ?: throw ApiException(response?.data, tag)
    }
}
