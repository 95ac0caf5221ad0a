/*
 * Fetches record details by id from PageApi on authInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.PageApi

suspend fun recordDetailsRequest(recordId: String) =
    RetrofitClient.authInstance.create(PageApi::class.java).getRecordDetails(recordId)
