/*
 * Fetches the record list from UserApi on the authInstance client, taking no parameters.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun recordListFetch() =
    RetrofitClient.authInstance.create(UserApi::class.java).getRecordList()
