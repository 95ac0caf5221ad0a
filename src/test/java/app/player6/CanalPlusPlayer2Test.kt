/*
 * Tests CanalPlusPlayer2, whose video view is a PlayerWebView page. The tests play the page's side
 * through Robolectric's shadow web view: they finish the page load, read the JavaScript the player
 * evaluates, and call the JavaScript interfaces it registered. Every HTTP call goes through an
 * interceptor that records the request and answers with ifcAnswer, so a test can change the reply
 * between calls. The main looper is idled between steps so the player's posted work runs before
 * each assertion.
 */
package app.player6

import android.app.Application
import android.os.Looper
import app.error2.ErrorHandler
import app.error2.NoRetryPolicy
import app.player.web.PlayerWebView
import diagnostics.Diagnostics
import diagnostics.DiagnosticsReporter
import drm.LicenseSource
import js.bridge.EventBridge
import js.bridge.JwtBridge
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.ErrorMapper
import media.LiveEdgeOffset
import media.MediaConfig
import media.MediaItem
import media.MediaKind
import media.OffsetFromLiveEdge
import media.PlaybackState
import media.PlayerError2
import media.StreamType
import net.soldenia.player.canal_plus.error.OqeeCanalPlusException
import net.soldenia.player.core.PlayerException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CanalPlusPlayer2Test {
    /**
     * A reporter that does nothing, needed only to build Diagnostics.
     */
    private val reporter = object : DiagnosticsReporter {
        override fun reportFallbackToOtt(streamId: String, fallbackReason: String) {}
        override fun reportFatalError(errorCode: Int, throwable: Throwable, player: String, streamId: String, diagnostics: String) {}
    }
    /**
     * Maps every exception to one fixed PlayerError2 that keeps the exception, so a test can check
     * its type. The cast fails on any exception that is not a PlayerException.
     */
    private val mapper = object : ErrorMapper {
        override fun map(exception: Exception) =
            PlayerError2(1, "t", "m", exception as PlayerException, false, NoRetryPolicy.INSTANCE)
    }
    /**
     * Every intercepted call gets this body with status 200; the second test switches it to a
     * refusal.
     */
    private var ifcAnswer = """{"success":true,"result":"jwt-1"}"""
    private val requests = mutableListOf<okhttp3.Request>()
    /**
     * The interceptor never calls proceed, so no request leaves the process; requests keeps each
     * one for header checks.
     */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        requests += chain.request()
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(ifcAnswer.toResponseBody("application/json".toMediaType())).build()
    }.build()
    /**
     * The header lambda supplies the Authorization header seen on the token request, and { "ifc-1"
     * } supplies the second argument of the start call.
     */
    private val player = CanalPlusPlayer2(
        RuntimeEnvironment.getApplication(), client, { null }, { null },
        { mapOf("Authorization" to "Bearer t") }, { "ifc-1" }, object : LicenseSource {},
        mapper, ErrorHandler(), Diagnostics(reporter),
    )
    /**
     * Starting 60,000 ms before the live edge shows up in the start call as -60.0, that is -60000
     * / 1000 seconds.
     */
    private val item = MediaItem(
        StreamType.LIVE, MediaKind.VIDEO_OTT, "canal-stream-7",
        extras = mapOf("error_report_playback_type" to "canal-live"),
        mediaConfig = MediaConfig(startPosition = OffsetFromLiveEdge(LiveEdgeOffset(-60_000L))),
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The page's calls into the app, as its script makes them. */
    private fun page(webView: PlayerWebView) = shadowOf(webView).getJavascriptInterface("androidEventBridge") as EventBridge

    @Test
    fun theLoadedPageStartsTheItemAndReportsItsStatesAndTracks() {
        // Asking for the video view creates the web view whose shadow the test drives.
        val webView = player.getVideoView() as PlayerWebView
        player.updateMediaItem(item, null)
        idle()
        // The player starts the item only once the page reports it has loaded, so this call has to
        // come after updateMediaItem.
        shadowOf(webView).webViewClient.onPageFinished(webView, "page")
        idle()
        // lastEvaluatedJavascript holds the most recent evaluateJavascript call, which is the
        // start call here.
        val start = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(start, start.startsWith("startCanalPlusPlayer(\"canal-stream-7\", \"ifc-1\", -60.0, "))

        // Event payloads are JSON text, which is why the state is sent as a quoted string.
        page(webView).sendEvent("playerStateChange", "\"PLAYING\"")
        page(webView).sendEvent(
            "availableTextTracksChange",
            """[{"id":"t1","language":"fra","normalized":"fra","closedCaption":true}]""",
        )
        // Choosing the same id that was listed above is what marks t1 as selected.
        page(webView).sendEvent("textTrackChange", """{"id":"t1","language":"fra","normalized":"fra","closedCaption":true}""")
        idle()
        assertEquals(PlaybackState.PLAYING, player.stateFlow.value)
        // The listed text track becomes the player's only subtitle track.
        assertEquals(listOf("t1"), player.getSubtitleTracks().map { it.id })
        assertTrue(player.getSubtitleTracks().single().isSelected)
    }

    @Test
    fun theJwtIsTheIfcTokenAndARefusalReleasesThePlayerWithItsError() {
        val webView = player.getVideoView() as PlayerWebView
        val jwt = shadowOf(webView).getJavascriptInterface("androidAuthBridge") as JwtBridge
        // getJwt returns the "result" field of the reply, and the request it makes carries the
        // headers from the constructor lambda.
        assertEquals("jwt-1", jwt.getJwt("n1"))
        assertEquals("Bearer t", requests.single().header("Authorization"))

        ifcAnswer = """{"success":false}"""
        // When the reply has success false, the page gets "invalid_jwt_token" instead of a token.
        assertEquals("invalid_jwt_token", jwt.getJwt("n2"))
        idle()
        // Waits for the first non-null error; the one-second timeout makes the test fail instead
        // of hang.
        val error = runBlocking { withTimeout(1_000) { player.errorFlow.first { it != null } } }
        assertTrue(error!!.exception is OqeeCanalPlusException.IfcTokenRequestFailed)
    }
}
