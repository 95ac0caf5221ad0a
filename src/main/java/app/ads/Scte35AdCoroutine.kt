/*
 * Fetches ads for one signal and spot. It casts values held by messageData to the response mapper,
 * the API and a config supplier, then calls fetchAds tagged "SCTE-35" with the config's headers.
 * The mapper then turns the response into a Result.
 */
package app.ads

import app.dispatch3.SwitchLambda
import app.scte35.Scte35ResponseMapper as MediaUtils
import com.google.firebase.messaging.t_2
import ads.scte35.LiveAdsReplacementServerConfig

suspend fun Scte35AdCoroutine(
    messageData: t_2, writeReleaseVideoSignal: String, adIndex: Int, consentString: String, additionalConsentString: String
): Result<Any?> {
    return try {
        val mediaUtils = messageData.e as MediaUtils
        val api = messageData.c as Scte35AdApi
        // The supplier is invoked on every call, so the headers reflect the config at the time of
        // the request.
        val extraHeaders = ((messageData.b as SwitchLambda).invoke() as LiveAdsReplacementServerConfig).requestHeaders
        val response = api.fetchAds(
            "SCTE-35", writeReleaseVideoSignal, adIndex, consentString,
            additionalConsentString, extraHeaders
        )
        mediaUtils.parseResponse(response)
    } catch (ex: Exception) {
        Result.failure(ex)
    }
}
