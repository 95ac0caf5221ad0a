/*
 * Checks EventBuilder. tryBuild returns null for an event that still lacks data, such as a stop or
 * a live channel. It throws InvalidEventException with a Reason when the span runs backwards, is
 * too short, or is longer than the time that has passed since the builder was made. App sessions
 * are built in whole seconds. checkDataConsistency compares new data with the builder's own and
 * names the first property that disagrees.
 */
package net.soldenia.stats.model

import android.app.Application
import net.soldenia.stats.EventType
import net.soldenia.stats.model.EventBuilder.Companion.newEvent
import net.soldenia.stats.model.EventBuilder.DataError
import net.soldenia.stats.model.EventBuilder.InvalidEventException
import net.soldenia.stats.model.EventBuilder.InvalidEventException.Reason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventBuilderTest {

    /**
     * Passes only when tryBuild throws InvalidEventException with exactly this reason; a null or a
     * built event reaches fail, whose AssertionError is not caught here.
     */
    private fun assertInvalid(reason: Reason, builder: EventBuilder) {
        try {
            builder.tryBuild()
            fail("expected $reason")
        } catch (e: InvalidEventException) {
            assertEquals(reason, e.reason)
        }
    }

    @Test
    fun contentEventNeedsAStopAndAPlausibleSpan() {
        // With no stop the event is incomplete, which gives null rather than an exception.
        assertNull(newEvent(EventType.VOD, "p1").startingAt(0).tryBuild())
        // The start at 30000 is later than the stop at 0.
        assertInvalid(Reason.START_GREATER_THAN_STOP, newEvent(EventType.VOD, "p1").startingAt(30_000).stoppingAt(0))
        // 10999 − 1000 = 9999 ms is rejected as too short.
        assertInvalid(Reason.DURATION_TOO_SHORT, newEvent(EventType.REPLAY, "p1").startingAt(1_000).stoppingAt(10_999))
        // A fresh builder has seen almost no time pass: 60 s watched is more than possible.
        assertInvalid(Reason.DURATION_GREATER_THAN_POSSIBLE, newEvent(EventType.VOD, "p1").startingAt(0).stoppingAt(60_000))
        // Without fromChannel a live event stays unbuilt; the assertion message says why.
        assertNull("a live event needs its channel", newEvent(EventType.LIVE, "p1").startingAt(0).stoppingAt(10_000).tryBuild())
    }

    @Test
    fun appSessionIsBuiltInWholeSeconds() {
        // An app session takes a package and an activity name instead of program data, and builds
        // an ExternalEvent.
        val event = newEvent(EventType.APP_SESSION, "p1").setPackageName("a.b").setActivityName("Main")
            .startingAt(1_999).stoppingAt(20_999).tryBuild() as Event.ExternalEvent

        // 1999 ms rounds down to 1 s and 20999 ms to 20 s.
        assertEquals(1L, event.startSecs)
        assertEquals(20L, event.stopSecs)
        assertEquals("p1", event.profileId)
    }

    @Test
    fun consistencyIsDecidedByTheFirstSharedProperty() {
        // A live event for program 7 on channel 3, started at 20000.
        val live = newEvent(EventType.LIVE, "p1").watchingProgram("7").fromChannel("3").startingAt(20_000)

        // The event type is compared first.
        assertEquals(DataError.InconsistentData("eventType"), live.checkDataConsistency(EventType.VOD, "p1"))
        // The type and profile match, but program 8 differs from 7.
        assertEquals(DataError.InconsistentData("programId"), live.checkDataConsistency(EventType.LIVE, "p1", programId = "8"))
        // programId decides before channelId is looked at.
        assertNull(live.checkDataConsistency(EventType.LIVE, "p1", programId = "7", channelId = "4"))
        // A start of 15000 is earlier than the builder's start of 20000.
        assertEquals(
            DataError.InconsistentData("startMillis [in the past]"),
            live.checkDataConsistency(EventType.LIVE, "p1", startMillis = 15_000),
        )
        // A stop given to a builder that has no start.
        assertEquals(
            DataError.InconsistentData("stopMillisWithoutStartMillis"),
            newEvent(EventType.LIVE, "p1").checkDataConsistency(EventType.LIVE, "p1", stopMillis = 5_000),
        )
    }
}
