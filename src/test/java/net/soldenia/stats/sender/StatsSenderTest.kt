/*
 * Sends queued events with StatsSender to a MockWebServer. The OkHttp client given to
 * RetrofitClient rewrites each request URL to point at the local server, and AuthToken holds a
 * token whose exp each test chooses. sendQueue takes the events, a success callback that flushes
 * them from the queue, a second callback, and a callback for an invalid request. The tests cover
 * the posted JSON and headers, a rejected queue, a token near expiry, a failed send that holds
 * back later ones, a throwing callback, and an event left out for an id that is not a number.
 */
package net.soldenia.stats.sender

import android.app.Application
import android.util.Base64
import kotlinx.coroutines.runBlocking
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.model.Event
import net.soldenia.stats.model.EventBuilder.Companion.newEvent
import net.soldenia.stats.queue.StatsQueue
import net.soldenia.stats.repository.RetrofitClient
import net.soldenia.stats.token.AuthToken
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Events queued, then posted by the sender through the stats Retrofit client to a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatsSenderTest {
    private val sender = StatsSender()
    /**
     * A large capacity and an empty full callback, so the queue never fills here.
     */
    private val queue = StatsQueue(256) {}
    /**
     * Set by the success callback.
     */
    private var sent = false
    /**
     * Set by the invalid-request callback.
     */
    private var invalid = false

    @Before
    fun setUp() {
        // A new server for each test, kept in the companion so the interceptor can reach it.
        server = MockWebServer().apply { start() }
        // RetrofitClient keeps its first client, so the redirect reads the current server.
        RetrofitClient.setOkHttpClient(redirectingClient, "stats-tv", false)
        // An hour ahead, far enough for the sender to treat the token as unexpired.
        AuthToken.value = token(System.currentTimeMillis() / 1000 + 3600)
        // Each test starts with one program detail hit for content 42.
        runBlocking { queue.push(detailHit("42")) }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun send() = runBlocking {
        // The first callback flushes what was sent; the second is left empty.
        sender.sendQueue(queue.copy(), { sent = true; queue.flush(it) }, {}, { invalid = true })
    }

    @Test
    fun queuedEventIsPostedWithItsHeadersAndFlushed() {
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        send()

        val request = server.takeRequest()
        assertEquals("/api/v1/events", request.path)
        assertEquals("stats-tv", request.getHeader("User-Agent"))
        assertTrue(request.getHeader("Authorization")!!.startsWith("Bearer "))
        // The body is a JSON array of events, and the content id 42 is posted as a number.
        val posted = JSONArray(request.body.readUtf8()).getJSONObject(0)
        assertEquals("hit_program_detail", posted.getString("type"))
        assertEquals(42, posted.getInt("content_id"))
        assertEquals("p1", posted.getString("profile_id"))
        assertEquals("vod", posted.getString("program_type"))
        assertTrue(sent)
        assertEquals(0, runBlocking { queue.count() })
    }

    @Test
    fun rejectedQueueIsReportedAndKept() {
        // Status 200, but the body reports success false with invalid_request.
        server.enqueue(MockResponse().setBody("""{"success":false,"error":{"code":"invalid_request"}}"""))
        send()

        assertTrue(invalid)
        assertFalse(sent)
        // The rejected event stays in the queue.
        assertEquals(1, runBlocking { queue.count() })
    }

    @Test
    fun expiredTokenStopsTheRequestBeforeTheServer() {
        // Sixty seconds ahead falls inside the two-minute margin that AuthTokenTest shows, so no
        // request is made.
        AuthToken.value = token(System.currentTimeMillis() / 1000 + 60)
        send()

        assertEquals(0, server.requestCount)
        assertFalse(sent)
        assertEquals(1, runBlocking { queue.count() })
    }

    @Test
    fun failedSendHoldsLaterSendsUntilRetriesAreOff() {
        // The first send gets a 500; the second response waits for a later send.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        send()
        // This send is dismissed while the retry of the first one is scheduled.
        send()
        assertEquals("a scheduled retry dismisses the next send", 1, server.requestCount)

        // With DO_NOT_RETRY the send goes out at once and takes the queued success response.
        sender.mode = StatsSender.Mode.DO_NOT_RETRY
        send()
        assertEquals(2, server.requestCount)
        assertTrue(sent)
    }

    @Test
    fun aSendWhoseCallbackThrowsLeavesTheNextSendFree() {
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        // The success callback throws, and runCatching lets the test go on.
        runCatching { runBlocking { sender.sendQueue(queue.copy(), { error("the queue could not be saved") }, {}, {}) } }
        // This send must still reach the server, so the throw did not leave the sender holding
        // later sends.
        send()

        assertEquals(2, server.requestCount)
        assertTrue(sent)
    }

    @Test
    fun invalidIdLeavesOnlyThatEventOut() {
        // A second event whose content id cannot be read as a number.
        runBlocking { queue.push(detailHit("not-a-number")) }
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        send()

        // Only the event with id 42 is posted.
        assertEquals(1, JSONArray(server.takeRequest().body.readUtf8()).length())
        // Both events are flushed, the one that was not posted included.
        assertEquals(0, runBlocking { queue.count() })
    }

    /**
     * A program detail hit for profile p1 and VOD; the !! fails the test at once if the builder
     * returns null.
     */
    private fun detailHit(contentId: String): Event =
        newEvent(EventType.HIT_PROGRAM_DETAIL, "p1")
            .withOptionalContentId(contentId)
            .ofProgramType(ProgramType.VOD)
            .tryBuild()!!

    /**
     * A JWT-shaped string: a dummy header and signature around a Base64 URL payload holding only
     * exp, which is enough for the expiry check.
     */
    private fun token(exp: Long) = "h." +
        Base64.encodeToString("""{"exp":$exp}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP) + ".s"

    companion object {
        /**
         * Set in setUp before any request goes through the interceptor.
         */
        lateinit var server: MockWebServer

        /**
         * Keeps the path and query but swaps in the scheme, host and port of the current server;
         * server is read on each request because every test replaces it.
         */
        val redirectingClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val url = chain.request().url.newBuilder()
                    .scheme("http").host(server.hostName).port(server.port).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
            .build()
    }
}
