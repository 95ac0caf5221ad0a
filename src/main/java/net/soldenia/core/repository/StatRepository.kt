package net.soldenia.core.repository

import app.api.StatCall

/**
 * Calls stat URLs through the web API
 */
object StatRepository : BaseRepository() {

    suspend fun call(url:String) {
        // The response is discarded; only issuing the request matters here.
        safeApiCall(StatCall(url), "")?.data
    }

}
