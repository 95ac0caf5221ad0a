/*
 * Retrieves the minimum app versions via AppVersionApi.getMinAppVersions on
 * RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.AppVersionApi

suspend fun fetchMinAppVersions() =
        RetrofitClient.instance.create(AppVersionApi::class.java).getMinAppVersions()
