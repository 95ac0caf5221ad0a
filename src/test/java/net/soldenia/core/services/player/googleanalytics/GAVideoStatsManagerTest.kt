/*
 * Feeds VOD start and stop reports to GAVideoStatsManager and reads what it sent from its log
 * lines. A start opens an event with the source current at that moment. A matching stop sends the
 * watched span and closes the event, and a stop for another program drops the open event.
 */
package net.soldenia.core.services.player.googleanalytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

// The manager's only outward sign of a sent event, besides the analytics SDK, is its log line.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GAVideoStatsManagerTest {
    /**
     * The manager gets the Firebase instance of the Robolectric application context.
     */
    private val manager = GAVideoStatsManager(FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()))

    /**
     * Filtering on [onSendEvent] leaves out the manager's other log lines under the same tag.
     */
    private fun sent() = ShadowLog.getLogsForTag("GAStatsManager").map { it.msg }.filter { "[onSendEvent]" in it }

    @Test
    fun seekSendsTheWatchedSpanOnceAndTheNextSpanStartsAfresh() {
        manager.source = GAVideoSource.EPG
        manager.onVodEvent("p", "Provider", "v1", "Film", startMillis = 10_000)
        // The source is taken when an event starts.
        manager.source = GAVideoSource.SEARCH
        // Stop 25500 − start 10000 = 15500 ms, sent as value=15 with the epg source taken at the
        // start.
        manager.onVodEvent("p", "Provider", "v1", "Film", stopMillis = 25_500)
        // After the send, a new start opens a fresh event, now with the search source.
        manager.onVodEvent("p", "Provider", "v1", "Film", startMillis = 40_000)
        manager.onVodEvent("p", "Provider", "v1", "Film", stopMillis = 42_000)

        val sent = sent()
        assertEquals(2, sent.size)
        assertTrue("_vod_video_view>" in sent[0])
        // The \b keeps value=15 from matching a longer number such as 150.
        assertTrue(Regex("value=15\\b") in sent[0] && "source=epg" in sent[0])
        assertTrue(Regex("value=2\\b") in sent[1] && "source=search" in sent[1])
    }

    @Test
    fun reportOfAnotherProgramDropsTheOpenEvent() {
        manager.onVodEvent("p", "Provider", "v1", "Film", startMillis = 10_000)
        // The v2 stop does not match the open v1 event, so that event is dropped rather than sent.
        manager.onVodEvent("p", "Provider", "v2", "Other film", stopMillis = 25_000)
        // With no event open, a further stop sends nothing either.
        manager.onVodEvent("p", "Provider", "v2", "Other film", stopMillis = 30_000)

        assertEquals(emptyList<String>(), sent())
    }
}
