package app.scte35.api

import app.ads.Scte35AdApi
import app.scte35.Scte35Ad
import app.scte35.Scte35ResponseMapper
import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The ad server's ad request for Scte35AdServerCallHandler, made through [api] on [ioDispatcher]
 * and read by Scte35ResponseMapper.
 */
class AdServerRepository(
    private val api: Scte35AdApi,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * The ads of [upid] from [adIndex] on, keyed by ad index. The two strings are the user's
     * consent strings the request carries. Every failure, thrown or answered by the server, is
     * returned inside the Result.
     */
    suspend fun fetchRemoteData(
        upid: String,
        adIndex: Int,
        consentString: String,
        additionalConsentString: String
    ): Result<Map<Int, Scte35Ad>> = withContext(ioDispatcher) {
        try {
            // No request headers are configured for this server.
            val response = api.fetchAds("SCTE-35", upid, adIndex, consentString, additionalConsentString, emptyMap())
            Scte35ResponseMapper.instance.parseResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Calls the ad tracker [url] (GET); its answer is not read and a failure is only logged. */
    suspend fun callAdTracker(url: String) = withContext(ioDispatcher) {
        try {
            // Closing the body frees the connection.
            api.callAdTracker("SCTE-35", url).body()?.close()
        } catch (e: Exception) {
            Log.e("Scte35AdServerCallHandler", "callAdTracker: call failed for $url", e)
        }
    }
}
