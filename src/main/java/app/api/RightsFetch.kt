/*
 * Fetches rights from UserApi using the separate callRightsInstance client rather than
 * authInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun rightsFetch() =
    RetrofitClient.callRightsInstance.create(UserApi::class.java).getRights()
