/*
 * Requests getHomeContent on a UserApi proxy from RetrofitClient.instance, unlike the other
 * UserApi helpers here.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun homeContentFetch() =
    RetrofitClient.instance
        .create(UserApi::class.java)
        .getHomeContent()
