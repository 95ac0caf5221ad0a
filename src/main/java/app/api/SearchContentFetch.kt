/*
 * Fetches one item by contentId through SearchContentApi.getContent on a proxy from
 * RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SearchContentApi

suspend fun searchContentFetch(contentId: String) =
    RetrofitClient.instance
        .create(SearchContentApi::class.java)
        .getContent(contentId)
