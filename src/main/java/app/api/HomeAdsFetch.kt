/*
 * Requests getHomeAds on a UserApi proxy built from RetrofitClient.authRightsInstance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.UserApi

suspend fun homeAdsFetch() =
    RetrofitClient.authRightsInstance
        .create(UserApi::class.java)
        .getHomeAds()
