/*
 * Passes the timestamp unchanged to EpgApi.getEpg through a proxy from RetrofitClient.instance.
 */
package app.api

import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.api.EpgApi

suspend fun epgFetch(timestamp: Long) =
    RetrofitClient.instance
        .create(EpgApi::class.java)
        .getEpg(timestamp)
