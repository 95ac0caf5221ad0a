/*
 * Retrofit interface with two suspending GET calls: one fetches ads, passing the signal id, spot
 * index and both consent strings as query parameters plus caller-supplied headers; the other
 * requests a tracker URL and returns the raw body. Both attach a string tag to the request.
 */
package app.ads

import net.soldenia.player.media3.ads.scte35.network.api.Scte35AdResponseApiModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.Tag
import retrofit2.http.Url

interface Scte35AdApi {
    /**
     * The leading slash makes this path resolve from the base URL's host, dropping any path set on
     * the base URL.
     */
    @GET("/v1/getAds")
    suspend fun fetchAds(
        @Tag requestTag: String, @Query("upid") upid: String,
        @Query("current_spot") adIndex: Int, @Query("consent_string") userConsentString: String,
        @Query("additional_consent_string") userAdditionalConsentString: String,
        @HeaderMap extraHeaders: Map<String, String>
    ): Response<Scte35AdResponseApiModel>

    /** An ad tracker's URL, called as it is. */
    @GET
    suspend fun callAdTracker(@Tag requestTag: String, @Url url: String): Response<ResponseBody>
}
