/*
 * Checks StatsQueueSaver, which writes the event queue to shared preferences and reads it back,
 * and StatsQueue, a list of events with a capacity. Restoring keeps each kind of event in order,
 * leaves out events created too long ago, and drops a stored queue it cannot read. A full queue
 * loses the event pushed first and calls its callback.
 */
package net.soldenia.stats.queue

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source
import net.soldenia.stats.model.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatsQueueSaverTest {
    private val saver = StatsQueueSaver(ApplicationProvider.getApplicationContext())
    /**
     * Taken once per test, so every detail built from it has the same timestamp and compares
     * equal.
     */
    private val now = System.currentTimeMillis()

    /**
     * A content detail event created at the given milliseconds, with its date set to that time in
     * seconds.
     */
    private fun detail(createdAt: Long) = Event.ContentDetailEvent(
        profileId = "p1", dateTimeSecs = createdAt / 1000, contentId = "42", programType = ProgramType.VOD,
        source = Source.OTHER, column = 0, rank = null, line = 0, createTimestampMs = createdAt,
    )

    @Test
    fun savedQueueOfEveryKindIsRestoredWithoutExpiredEvents() = runBlocking {
        val content = Event.ContentEvent(
            type = EventType.LIVE, profileId = "p1", contentId = null, programId = "7", channelId = "3",
            recordId = null, startSecs = 10, stopSecs = 40, dateTimeSecs = now / 1000,
            source = Source.OTHER, column = 1, rank = 2, line = 3,
        )
        val session = Event.ExternalEvent(packageName = "a.b", activityName = "Main", startSecs = 1, stopSecs = 30, profileId = "p1")
        // Four days old: restoreQueue leaves it out, while the one created now is kept.
        val expired = detail(now - 4 * 24 * 3_600_000L)

        saver.saveQueue(listOf(content, detail(now), expired, session))

        // The order is kept and only the expired event is gone.
        assertEquals(listOf(content, detail(now), session), saver.restoreQueue())
    }

    @Test
    fun unreadableQueueIsDropped() = runBlocking {
        // A type entry followed by text that is not JSON; commit writes it synchronously, so the
        // saver sees it at once.
        saver.prefs.edit().putString("queue", "[\"ContentEvent\",\"{not json\"]").commit()

        assertNull(saver.restoreQueue())
        // The unreadable entry is removed, so the next restore does not meet it again.
        assertFalse(saver.prefs.contains("queue"))
    }

    @Test
    fun fullQueueDropsItsOldestEventAndAsksForASend() = runBlocking {
        var filled = 0
        // Capacity 2; the callback counts how often the queue reports itself full.
        val queue = StatsQueue(2) { filled++ }
        // a, b and c are created 1, 2 and 3 ms before now.
        val (a, b, c) = listOf(1L, 2L, 3L).map { detail(now - it) }
        queue.push(a)
        queue.push(b)
        queue.push(c)

        // Pushing c into the full queue dropped a, the first one pushed, and c comes before b in
        // the copy.
        assertEquals(listOf(c, b), queue.copy())
        // Only a lower bound is checked on how often the full callback ran.
        assertTrue(filled >= 1)
        // flush removes exactly the events it is given, which leaves c.
        queue.flush(listOf(b))
        assertEquals(listOf(c), queue.copy())
    }
}
