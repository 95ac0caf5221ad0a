/*
 * Delegates one ad request for a upid, starting ad index, country and session to the handler's
 * repository. It returns ads keyed by index inside a Result.
 */
package app.scte35.ads

import app.scte35.Scte35Ad

class FetchAdsCoroutine(
    private val handler: Scte35AdServerCallHandler,
    private val upid: String,
    private val minAdIndex: Int,
    private val country: String,
    private val sessionId: String
) {

    suspend operator fun invoke(): Result<Map<Int, Scte35Ad>> {
        return handler.adApi.fetchRemoteData(upid, minAdIndex, country, sessionId)
    }
}
