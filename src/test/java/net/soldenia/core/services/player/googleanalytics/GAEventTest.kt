/*
 * Exercises GAEvent against a FirebaseEventProvider that records what it is given.
 * buildFirebaseEvent sends one event named after its data, with the span in whole seconds, the
 * source and the data's properties. It reports an error for a span under a second or one that runs
 * backwards, and does nothing while the stop is unknown. isValid decides whether new data
 * continues the same session.
 */
package net.soldenia.core.services.player.googleanalytics

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GAEventTest {

    /**
     * Keeps each sent event and counts onError calls, so a test can tell which of the two paths
     * was taken.
     */
    private class Recorder : FirebaseEventProvider {
        val sent = mutableListOf<Pair<String, Map<String, String>>>()
        var errors = 0

        override fun onSendEvent(eventName: String, properties: Map<String, String>) {
            sent += eventName to properties
        }

        override fun onError() {
            errors++
        }
    }

    /**
     * The first field is "12", the second "portal" and the program "p1"; the continuity test
     * varies each of these.
     */
    private val replay = ReplayEventData("12", "portal", replayProgramId = "p1")

    @Test
    fun completeEventIsSentWithItsWholeSecondsAndSource() {
        val recorder = Recorder()

        GAEvent(1_000L, 4_900L, GAVideoSource.SEARCH, replay).buildFirebaseEvent(recorder)

        val (name, properties) = recorder.sent.single()
        assertEquals(replay.eventName, name)
        // 4900 − 1000 = 3900 ms, truncated to 3 whole seconds.
        assertEquals("3", properties["value"])
        // GAVideoSource.SEARCH is sent in lower case.
        assertEquals("search", properties["source"])
        assertEquals("p1", properties["replay_program_id"])
        assertEquals(0, recorder.errors)
    }

    @Test
    fun eventUnderOneSecondOrBackwardsIsAnErrorAndIncompleteOneWaits() {
        val recorder = Recorder()

        // 900 ms is under a second, so this is an error and nothing is sent.
        GAEvent(1_000L, 1_900L, null, replay).buildFirebaseEvent(recorder)
        // A stop earlier than the start is also an error.
        GAEvent(5_000L, 1_000L, null, replay).buildFirebaseEvent(recorder)
        // A null stop is neither sent nor counted as an error, which is why the count stays at 2.
        GAEvent(1_000L, null, null, replay).buildFirebaseEvent(recorder)

        assertTrue(recorder.sent.isEmpty())
        assertEquals(2, recorder.errors)
    }

    @Test
    fun sessionContinuesOnlyWithTheSamePortalAndNoConflictingProgram() {
        val event = GAEvent(1_000L, null, null, replay)

        // A null program id does not conflict with p1.
        assertTrue(event.isValid(2_000L, 3_000L, ReplayEventData("12", "portal", replayProgramId = null)))
        assertFalse(event.isValid(2_000L, 3_000L, ReplayEventData("12", "portal", replayProgramId = "p2")))
        // Changing the first field from 12 to 13 ends the session.
        assertFalse(event.isValid(2_000L, 3_000L, ReplayEventData("13", "portal")))
        // Live data does not continue a replay event.
        assertFalse(event.isValid(2_000L, 3_000L, LiveEventData("c", "1", "dash", false, false)))
    }
}
