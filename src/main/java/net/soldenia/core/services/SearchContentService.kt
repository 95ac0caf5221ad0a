/*
 * Each lookup is one suspending call on a single SearchContentApi proxy, created on first use and
 * reused afterwards; errors reach the caller unchanged.
 */
package net.soldenia.core.services

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.SearchContentApi

/**
 * The search content API calls, through the public client.
 */
object SearchContentService {
    private val api: SearchContentApi by lazy { RetrofitClient.instance.create(SearchContentApi::class.java) }

    suspend fun getContent(contentId: String) = api.getContent(contentId)

    suspend fun getCollection(collectionId: String) = api.getCollection(collectionId)
}
