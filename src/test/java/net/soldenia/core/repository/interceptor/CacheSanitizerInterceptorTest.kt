/*
 * Tests CacheSanitizerInterceptor with a real OkHttp disk cache and MockWebServer. A fake
 * interceptor placed after it throws IllegalArgumentException on its first call only. When that
 * message matches what a corrupted cache entry produces and the request's entry is evicted, the
 * sanitizer retries once. When nothing is evicted or the message is different, the exception is
 * rethrown. Each test gets a new server and cache directory, removed after the test.
 */
package net.soldenia.core.repository.interceptor

import android.app.Application
import java.nio.file.Files
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheSanitizerInterceptorTest {
    /**
     * The server starts when the test instance is built; JUnit builds one instance per test.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * The cache holds up to 1,000,000 bytes in a new temporary directory.
     */
    private val cache = Cache(Files.createTempDirectory("http-cache").toFile(), 1_000_000)

    @After
    fun tearDown() {
        server.shutdown()
        cache.delete()
    }

    /** Caches an answer for [path] and returns its URL. */
    private fun cached(path: String): String {
        // max-age=600 keeps the answer fresh for ten minutes, so without eviction a later request
        // would get "old" from the cache.
        server.enqueue(MockResponse().setHeader("Cache-Control", "max-age=600").setBody("old"))
        val url = server.url(path).toString()
        // This client has no sanitizer. Reading the whole body lets OkHttp finish writing the
        // cache entry.
        OkHttpClient.Builder().cache(cache).build().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        return url
    }

    /** A client whose cache layer fails once with [failure], the way a corrupted entry fails. */
    private fun clientFailingOnce(failure: String, calls: IntArray) = OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(CacheSanitizerInterceptor(cache))
        .addInterceptor(Interceptor { chain ->
            if (calls[0]++ == 0) throw IllegalArgumentException(failure)
            chain.proceed(chain.request())
        })
        .build()

    @Test
    fun corruptedEntryIsEvictedAndTheRequestRetriedOnce() {
        val url = cached("/epg")
        server.enqueue(MockResponse().setBody("fresh"))
        val calls = intArrayOf(0)

        // This message is the URL-scheme failure the sanitizer treats as a corrupted entry.
        val body = clientFailingOnce("Expected URL scheme 'http' or 'https' but no colon was found", calls)
            .newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

        // The retry went to the network: the cached "old" answer was removed.
        assertEquals("fresh", body)
        // Two calls: the one that threw and the single retry.
        assertEquals(2, calls[0])
    }

    @Test
    fun failureIsRethrownWhenNothingIsEvictedOrItIsAnotherError() {
        // The URL was never cached, so there is nothing to evict.
        val notCached = server.url("/other").toString()
        val calls = intArrayOf(0)
        assertThrows(IllegalArgumentException::class.java) {
            clientFailingOnce("Expected URL scheme 'http'", calls).newCall(Request.Builder().url(notCached).build()).execute()
        }
        // One call shows there was no retry.
        assertEquals(1, calls[0])

        val url = cached("/epg")
        calls[0] = 0
        assertThrows(IllegalArgumentException::class.java) {
            // "unexpected host" is not the URL-scheme failure, so the cached entry is left alone.
            clientFailingOnce("unexpected host", calls).newCall(Request.Builder().url(url).build()).execute()
        }
        assertEquals(1, calls[0])
        // The cached URL is still the only entry.
        assertEquals(listOf(url), cache.urls().asSequence().toList())
    }
}
