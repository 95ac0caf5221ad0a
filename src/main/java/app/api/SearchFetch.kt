/*
 * Passes the query to SearchApi.getSearch, the same method defaultSearchFetch calls without
 * arguments.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SearchApi

suspend fun searchFetch(query: String) =
    RetrofitClient.instance
        .create(SearchApi::class.java)
        .getSearch(query)
