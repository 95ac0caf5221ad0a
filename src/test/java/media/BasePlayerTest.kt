/*
 * Exercises BasePlayer's error handling through TestPlayer, whose overrides are stubs with a few
 * exceptions: updateMediaItem records every item it is given, reset counts its calls, and the live
 * timing is fixed at a 600 s duration with a 100 s live edge. Each failure enters through
 * handleError, and the tests check which outcome it leads to. The outcomes are a replayed item, an
 * event on eventFlow, a reset, a value on errorFlow, or a fallback recorded by the reporter stub.
 * The policy field is read at mapping time, so setting it before handleError changes how that
 * error is retried.
 */
package media

import android.app.Application
import android.os.Looper
import android.view.View
import app.error2.ErrorHandler
import app.error2.ErrorTag
import app.error2.ExponentialBackoffPolicy
import app.error2.NoRetryPolicy
import app.error2.RetryPolicy
import app.network.model.ApiError
import app.player.abr.NoOpListener
import diagnostics.Diagnostics
import diagnostics.DiagnosticsReporter
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.soldenia.player.core.BehindLiveWindowException
import net.soldenia.player.core.PlayerApiException
import net.soldenia.player.core.PlayerException
import net.soldenia.player.core.RashException
import net.soldenia.player.core.UnknownPlayerException
import net.soldenia.player.core.network.DrmLicenseApiException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasePlayerTest {
    /**
     * Holds the stream id and reason pairs passed to reportFallbackToOtt; fatal-error reports are
     * ignored.
     */
    private val fallbacks = mutableListOf<Pair<String, String>>()
    private val reporter = object : DiagnosticsReporter {
        override fun reportFallbackToOtt(streamId: String, fallbackReason: String) {
            fallbacks += streamId to fallbackReason
        }
        override fun reportFatalError(errorCode: Int, throwable: Throwable, player: String, streamId: String, diagnostics: String) {}
    }
    /**
     * Read each time mapper.map runs, so it defaults to NoRetryPolicy until a test replaces it.
     */
    private var policy: RetryPolicy = NoRetryPolicy.INSTANCE
    private val mapper = object : ErrorMapper {
        // The cast means that only PlayerException instances can be mapped; anything else throws
        // ClassCastException.
        override fun map(exception: Exception) = PlayerError2(1, "t", "m", exception as PlayerException, false, policy)
    }
    /**
     * Starts with the single variant "a"; the fallback test widens it to "a" and "b".
     */
    private val handler = ErrorHandler().apply { activeVariants = listOf("a") }
    private val player = TestPlayer(handler)

    /**
     * A live item with uri "a" whose extras give stream id "s1", the id that the fallback report
     * carries.
     */
    private val item = MediaItem(StreamType.LIVE, MediaKind.values().first(), "a", extras = mapOf("error_report_stream_id" to "s1"))

    /**
     * An inner class, so that it shares the test's mapper and reporter instances.
     */
    inner class TestPlayer(errorTag: ErrorTag) : BasePlayer(errorTag, mapper, Diagnostics(reporter)) {
        val mediaItem = MutableStateFlow<MediaItem?>(null)
        val played = mutableListOf<MediaItem?>()
        var resets = 0
        override val isLive = true
        override val durationMs = 600_000L
        override val liveEdgeMs = 100_000L
        // Calls super first, then records, so played lists each item in the order it is passed,
        // retries included.
        override fun updateMediaItem(mediaItem: MediaItem?, previousAbsolutePositionMs: Long?) {
            super.updateMediaItem(mediaItem, previousAbsolutePositionMs)
            played += mediaItem
        }
        override fun reset() { resets++ }
        override fun getMediaItemFlow() = mediaItem
        override val playerListener = NoOpListener
        override fun getId() = "test"
        override fun getCapabilities() = PlayerCapabilities(emptyMap())
        override fun canPlay(mediaItem: MediaItem) = true
        override fun updateList(list: List<*>) {}
        override fun play() {}
        override fun pause() {}
        override fun stop() {}
        override fun isSeekable() = true
        override fun seekTo(position: PlaybackPosition2) {}
        override fun getInitialPositionMs(mediaItem: MediaItem) = 0L
        override fun isTimeshiftEnabled() = false
        override fun getTimeshiftWindowMs() = 0L
        override fun getTimeshiftMaxMs() = 0L
        override fun getVideoTracks() = emptyList<MediaTrack>()
        override fun getAudioTracks() = emptyList<MediaTrack>()
        override fun getSubtitleTracks() = emptyList<MediaTrack>()
        override fun selectTrack(trackType: TrackType, track: MediaTrack?) {}
        override fun disableTrack(trackType: TrackType) {}
        override fun getVideoView(): View? = null
        override fun releaseVideoView() {}
        override fun notifyVideoViewReparented() {}
        override fun getDebugInfo() = ""
        override fun updateTracks(selectedDrmKeyIds: List<String>?) {}
    }

    /**
     * Waits at most 1000 ms for the first non-null error; withTimeout throws
     * TimeoutCancellationException if none comes.
     */
    private fun BasePlayer.nextError() = runBlocking { withTimeout(1000) { errorFlow.filterNotNull().first() } }

    /**
     * Takes the first value that eventFlow emits, within 1 s.
     */
    private fun BasePlayer.nextEvent() = runBlocking { withTimeout(1000) { eventFlow.first() } }

    @Test
    fun withNoUriAnywhereTheErrorIsReportedWithoutTheHandler() {
        // Uses a plain ErrorTag rather than the ErrorHandler and sets no media item, so no uri is
        // available anywhere.
        val bare = TestPlayer(object : ErrorTag {})
        val exception = UnknownPlayerException(Exception("x"))

        bare.handleError(null, exception)

        assertEquals(exception, bare.nextError().exception)
    }

    @Test
    fun failuresAreRetriedFromTheLiveEdgeThenReported() {
        player.mediaItem.value = item
        policy = ExponentialBackoffPolicy()
        val failure = UnknownPlayerException(Exception("x"))

        // The first retry is immediate, the second waits 500 ms and replaces the first.
        player.handleError(null, failure)
        player.handleError(null, failure)
        // At 499 ms nothing has been played yet; 1 ms more runs the delayed retry, so played holds
        // exactly one item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertEquals(emptyList<MediaItem?>(), player.played)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        val retried = player.played.single()!!
        // The retry starts at liveEdgeMs, 100_000 ms.
        assertEquals(RegularPosition(RegularTimestamp(100_000L)), retried.mediaConfig!!.startPosition)
        assertEquals("a", retried.uri)

        // Two more failures use up the backoff policy, so the failure reaches errorFlow.
        player.handleError(null, failure)
        player.handleError(null, failure)
        assertEquals(failure, player.nextError().exception)
    }

    @Test
    fun aFailedVariantFallsBackAndAnOttFallbackIsReported() {
        // A second active variant gives the failed variant "a" something to fall back to.
        handler.activeVariants = listOf("a", "b")
        player.mediaItem.value = item

        player.handleError("a", RashException("hdcp", Exception("x")))

        assertEquals(FallbackEvent(listOf("a")), player.nextEvent())
        // The reason "hdcp" comes from the RashException, and "s1" comes from the item's extras.
        assertEquals(listOf("s1" to "hdcp"), fallbacks)
    }

    @Test
    fun handlerActionsReachTheApp() {
        player.mediaItem.value = item

        // The license error's code "need_subscription" surfaces as SubscriptionEvent.
        player.handleError("a", PlayerApiException(DrmLicenseApiException(ApiError("need_subscription", "m"))))
        assertEquals(SubscriptionEvent, player.nextEvent())

        player.handleError("a", BehindLiveWindowException())
        // A BehindLiveWindowException leads to exactly one reset call.
        assertEquals(1, player.resets)
    }

    @Test
    fun positionsAreMadeAbsolute() {
        assertEquals(150_000L, player.toAbsoluteMs(ScaledTimestamp(2500)))
        // LiveEdgeOffset(-5_000) from liveEdgeMs 100_000 gives 95_000.
        assertEquals(95_000L, player.toAbsoluteMs(LiveEdgeOffset(-5_000)))
    }
}
