/*
 * Fetches the record quota from UserApi on authInstance, with no arguments.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun recordQuotaRequest() =
    RetrofitClient.authInstance.create(UserApi::class.java).getRecordQuota()
