/*
 * Tests CustomHostInterceptor. With a usable base URL, requests to the API hosts get its scheme,
 * host and port but keep their path and query. Other hosts, a null base or one that cannot be
 * parsed leave the URL unchanged. Each request is answered locally, so no network is used.
 */
package net.soldenia.core.repository.interceptor

import android.app.Application
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomHostInterceptorTest {
    /** Sends [url] through [interceptor] and answers locally with the URL that reached the end. */
    private fun sentUrl(interceptor: Interceptor, url: String): String {
        // The closure records the URL that reached the last interceptor, after any rewriting.
        var sent = ""
        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor { chain ->
                sent = chain.request().url.toString()
                // An empty 200 response is built here, so the chain ends without a connection.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body("".toResponseBody()).build()
            }
            .build()
        // Closing the response releases its body.
        client.newCall(Request.Builder().url(url).build()).execute().close()
        return sent
    }

    @Test
    fun apiRequestsGoToTheCustomHostKeepingTheirPath() {
        val interceptor = CustomHostInterceptor("http://dev.test:8123/")
        assertEquals(
            "http://dev.test:8123/api/v1/user/profiles?x=1",
            sentUrl(interceptor, "https://api.service.example/api/v1/user/profiles?x=1")
        )
        // The rights client's host contains the main host.
        assertEquals("http://dev.test:8123/sub/v1/rights", sentUrl(interceptor, "https://sub-api.service.example/sub/v1/rights"))
    }

    @Test
    fun otherHostsOrNoCustomUrlPassUnchanged() {
        // cdn.example is not an API host, so it is not rewritten.
        assertEquals(
            "https://cdn.example/live.mpd",
            sentUrl(CustomHostInterceptor("http://dev.test/"), "https://cdn.example/live.mpd")
        )
        // Without a custom URL nothing is rewritten.
        assertEquals(
            "https://api.service.example/api/v1/x",
            sentUrl(CustomHostInterceptor(null), "https://api.service.example/api/v1/x")
        )
        // An unusable custom URL leaves requests as they are.
        assertEquals(
            "https://api.service.example/api/v1/x",
            sentUrl(CustomHostInterceptor("not a url"), "https://api.service.example/api/v1/x")
        )
    }
}
