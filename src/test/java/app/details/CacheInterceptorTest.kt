/*
 * Checks CacheInterceptor's handling of the response body for each kind, without any network
 * access. The first interceptor records whether the body came back as a CachedBody, and the second
 * answers every request locally with "payload". The body text is read in every case to show the
 * bytes are kept.
 */
package app.details

import android.app.Application
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheInterceptorTest {
    /** Runs a request through [CacheInterceptor] of [kind], answered locally with "payload". */
    private fun call(kind: Int): Response {
        // The second interceptor builds the response without calling proceed, so the chain ends
        // there and no request reaches the network.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val response = CacheInterceptor(kind).intercept(chain)
                // Checked here, before OkHttp's own bridge wraps the body again.
                wrapped = response.body is CachedBody
                // The response is returned as CacheInterceptor produced it, so the test reads the
                // same body.
                response
            }
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body("payload".toResponseBody()).build()
            }
            .build()
        // The URL is never contacted; it only gives the request a valid target.
        return client.newCall(Request.Builder().url("https://cdn.example/x").build()).execute()
    }

    /**
     * Set on each call, so each assertion reads the value from the call just made.
     */
    private var wrapped = false

    @Test
    fun cachingKindsWrapTheBodyKeepingItsBytes() {
        // Kinds 0 and 1 must both wrap the body, and each is checked after its own call.
        for (kind in listOf(0, 1)) {
            call(kind).use { assertEquals("payload", it.body!!.string()) }
            assertTrue(wrapped)
        }
    }

    @Test
    fun otherKindsOnlyLogAndLeaveTheBody() {
        // Kind 2 must pass the body through unwrapped, with the same text.
        call(2).use { assertEquals("payload", it.body!!.string()) }
        assertFalse(wrapped)
    }
}
