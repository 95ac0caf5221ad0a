/*
 * Calls getSearch with no query argument on a SearchApi proxy from RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SearchApi

suspend fun defaultSearchFetch() =
    RetrofitClient.instance
        .create(SearchApi::class.java)
        .getSearch()
