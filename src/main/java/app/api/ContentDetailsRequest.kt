/*
 * Fetches content details by id from PageApi on authInstance, not the plain instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.PageApi

suspend fun contentDetailsRequest(contentId: String) =
    RetrofitClient.authInstance.create(PageApi::class.java).getContentDetails(contentId)
