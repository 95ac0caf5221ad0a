/*
 * Runs Scte35AdHandler under Robolectric with a real ExoPlayer to check two edge cases of its
 * lifecycle: releasing it must not cancel other calls on the OkHttpClient it shares with the app,
 * and a break stopped while its ads are being loaded must end up with no ad in the playlist.
 */
package ads.handler

import android.app.Application
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.scte35.Scte35Ad
import app.scte35.Scte35AdEventUrls
import java.io.IOException
import java.io.OutputStream
import java.io.PrintStream
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Scte35AdHandlerTest {
    @Test
    fun releasingTheHandlerLeavesTheAppsOtherRequestsRunning() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val answered = CountDownLatch(1)
        // The app's shared client: its requests stay in flight until the latch opens.
        val appClient = OkHttpClient.Builder().addInterceptor { answered.await(); throw IOException("closed") }.build()
        val player = ExoPlayer.Builder(context).build()
        // Dispatchers.Unconfined starts the handler's coroutines on the calling thread, so their
        // effects are in place before the next line runs.
        val handler = Scte35AdHandler(context, appClient, player, FrameLayout(context), {}, Dispatchers.Unconfined)
        val request = appClient.newCall(Request.Builder().url("http://localhost/v1/user/epg").build())
        request.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) {}
        })

        // The call is still held in the interceptor, so it would be cancelled here if release
        // cancelled the client's calls. countDown then lets it fail with the IOException, which
        // the empty callback ignores.
        handler.release()
        answered.countDown()
        player.release()

        assertFalse(request.isCanceled())
    }

    @Test
    fun aBreakThatEndsWhileItsAdsReachTheAdsPlayerStaysEnded() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val player = ExoPlayer.Builder(context).build()
        val handler = Scte35AdHandler(context, OkHttpClient(), player, FrameLayout(context), {}, Dispatchers.Unconfined)
        handler.initAdsPlayer()
        handler.listener.adBreakId = "BREAK"
        Scte35AdHandler.updateAdBreak(handler, "BREAK", endBreak = true)
        // The break's end cue lands while its downloaded ad is handed to the ads player.
        val log = ShadowLog.stream
        // ShadowLog writes every log line to this stream, so the override calls onAdBreakStop
        // exactly when the "adding media sources" line is printed during onAdsDownloaded.
        ShadowLog.stream = object : PrintStream(OutputStream.nullOutputStream()) {
            override fun println(x: String?) {
                if (x?.contains("adding media sources") == true) handler.onAdBreakStop()
            }
        }
        val noUrls = Scte35AdEventUrls(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
        handler.downloader.onAdsDownloaded("BREAK", listOf(Scte35Ad("1_30", 1, 30L, "http://localhost/ad.mp4", noUrls)))
        // Restores the stream, so later tests get normal log output.
        ShadowLog.stream = log

        // -1 means no playlist index was found for the ad, so the stop won over the ad that was
        // being added.
        assertEquals(-1, handler.getPlaylistMediaItemIndex("BREAK", 1, 30L, false))
        handler.release()
        player.release()
    }
}
