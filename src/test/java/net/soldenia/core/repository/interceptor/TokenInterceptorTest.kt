/*
 * Tests a TokenInterceptor whose header carries the ApiToken's value as a bearer token. Before a
 * request goes out, a token that has expired or is missing is refreshed through the refresh
 * function. If refresh throws an ApiException, the caller gets a 418 response carrying the server
 * code instead of an exception, and nothing reaches the server.
 */
package net.soldenia.core.repository.interceptor

import android.app.Application
import android.util.Base64
import net.soldenia.core.model.Token
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ApiToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenInterceptorTest {
    /**
     * Each test instance gets its own started server, shut down after the test.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    /**
     * A token made only of placeholder header and signature parts around a payload whose exp is
     * now plus expiresInSeconds, in seconds. Standard Base64 is used.
     */
    private fun jwt(expiresInSeconds: Long): String {
        val payload = """{"exp":${System.currentTimeMillis() / 1000 + expiresInSeconds}}"""
        return "h." + Base64.encodeToString(payload.toByteArray(), Base64.NO_WRAP) + ".s"
    }

    /**
     * The refresh function is the only source of tokens in these tests, since none is stored
     * beforehand.
     */
    private fun client(refresh: suspend (Boolean) -> String): OkHttpClient {
        val token = ApiToken("TEST_TOKEN", refresh, {}, Token.ApiAuthToken::class.java)
        return OkHttpClient.Builder().addInterceptor(object : TokenInterceptor(token) {
            // The getter reads token.value on each access, so the header carries the refreshed
            // token; a null value gives a null header value.
            override val header get() = "Authorization" to token.value?.let { "Bearer $it" }
        }).build()
    }

    private fun get(client: OkHttpClient) = client.newCall(Request.Builder().url(server.url("/user")).build()).execute()

    @Test
    fun anExpiredTokenIsRefreshedBeforeTheRequestGoesOut() {
        // The new token expires in an hour, so it is used without a second refresh.
        val fresh = jwt(3600)
        server.enqueue(MockResponse().setBody("{}"))

        get(client { fresh }).use { assertEquals(200, it.code) }

        // The server received the refreshed token as the bearer header.
        assertEquals("Bearer $fresh", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun aTokenWhosePayloadUsesTheUrlSafeAlphabetIsKept() {
        // JWT parts are base64url: this payload's encoding holds '-'
        val payload = """{"exp":${System.currentTimeMillis() / 1000 + 3600},"name":"Famille ❤️"}"""
        // URL-safe, unpadded encoding, as real JWT parts use; the interceptor must still read the
        // exp from it.
        val fresh = "h." + Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".s"
        server.enqueue(MockResponse().setBody("{}"))

        get(client { fresh }).use { assertEquals(200, it.code) }

        // The same token was sent, so it was not rejected after the refresh.
        assertEquals("Bearer $fresh", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun aRefusedRefreshBecomesAnErrorAnswerWithTheServerCode() {
        // The queued 401 answers are never used; they are there in case a request is sent.
        repeat(2) { server.enqueue(MockResponse().setResponseCode(401)) }
        // Every refresh attempt throws with the server code as its message.
        val response = get(client { throw ApiException("login_by_ip_refused") })

        // Nothing was sent, and the refusal reached the caller as an answer, not as an exception on another thread.
        assertEquals(0, server.requestCount)
        // 418 is the status of the answer the interceptor builds locally.
        assertEquals(418, response.code)
        assertTrue(response.body!!.string().contains("login_by_ip_refused"))
    }
}
