package net.soldenia.core.repository

import app.api.statCall

/**
 * Calls stat URLs through the web API
 */
object StatRepository : BaseRepository() {

    suspend fun call(url:String) {
        // The response is discarded; only issuing the request matters here.
        safeApiCall({ statCall(url) }, "")?.data
    }

}
