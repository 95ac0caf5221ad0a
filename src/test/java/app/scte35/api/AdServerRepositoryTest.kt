/*
 * Tests AdServerRepository.fetchRemoteData over HTTP against a MockWebServer. It checks the
 * request the repository sends and how the JSON body becomes ads keyed by index. It also checks
 * how an HTTP error or a refused channel comes back as a failed Result. The repository uses a
 * Retrofit Scte35AdApi pointed at the server's root, so each test enqueues one response and then
 * reads the recorded request or the result.
 */
package app.scte35.api

import app.ads.Scte35AdApi
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.soldenia.player.media3.ads.scte35.network.ApiException
import net.soldenia.player.media3.ads.scte35.network.HttpException
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import playererrors.ChannelNotSupportedError
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class AdServerRepositoryTest {
    private val server = MockWebServer()

    // Built as Scte35AdHandler builds it: Retrofit with the plain Moshi converter.
    private val repository = AdServerRepository(
        Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(Scte35AdApi::class.java),
        Dispatchers.IO
    )

    /**
     * Frees the server's port after each test.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun asksForTheUpidsAdsAndKeysThemByIndex() {
        server.enqueue(
            MockResponse().setBody(
                """{"success":true,"result":{"ads":{
                  |"2":{"events_urls":{"start":["https://t/s"]},"creative":{"url":"https://m/2.mp4","duration_s":30}},
                  |"3":{"events_urls":{},"creative":{"duration_s":15}}}}}""".trimMargin()
            )
        )

        // The arguments are the upid, the current spot and the two consent strings. The query
        // parameters checked below must carry them.
        val ads = runBlocking { repository.fetchRemoteData("UPID1", 2, "c1", "c2") }.getOrThrow()

        // Returns the request the call already made.
        val request = server.takeRequest()
        assertEquals("/v1/getAds", request.requestUrl!!.encodedPath)
        assertEquals("UPID1", request.requestUrl!!.queryParameter("upid"))
        assertEquals("2", request.requestUrl!!.queryParameter("current_spot"))
        assertEquals("c1", request.requestUrl!!.queryParameter("consent_string"))
        assertEquals("c2", request.requestUrl!!.queryParameter("additional_consent_string"))
        // The ad without a media url is left out.
        assertEquals(setOf(2), ads.keys)
        // The id joins the index and the creative's duration in seconds, so 2 and 30 give 2_30.
        assertEquals("2_30", ads.getValue(2).id)
        assertEquals("https://m/2.mp4", ads.getValue(2).mediaUrl)
        assertEquals(listOf("https://t/s"), ads.getValue(2).eventUrls.mediaStartUrls)
    }

    @Test
    fun anHttpFailureComesBackAsAFailure() {
        // Enqueues a 500 response with an empty body.
        server.enqueue(MockResponse().setResponseCode(500))

        val failure = runBlocking { repository.fetchRemoteData("UPID1", 0, "c1", "c2") }.exceptionOrNull()

        // The 500 comes back as an HttpException inside the Result rather than being thrown.
        assertTrue(failure is HttpException)
    }

    @Test
    fun aRefusedChannelComesBackWithItsBackoff() {
        server.enqueue(
            MockResponse().setBody(
                """{"success":false,"error":{"code":"E1","msg":"no","channel_not_supported":{"backoff":60}}}"""
            )
        )

        val failure = runBlocking { repository.fetchRemoteData("UPID1", 0, "c1", "c2") }.exceptionOrNull()

        assertTrue(failure is ApiException)
        // The backoff of 60 becomes retryAfterSeconds. A channel_not_supported block without a
        // backoff maps to GenericError instead, as the mapper test shows.
        assertEquals(60L, ((failure as ApiException).details as ChannelNotSupportedError).retryAfterSeconds)
    }
}
