package app.util4

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RecentLogTest {
    @Test
    fun keepsOnlyTheLast128MessagesEachAfterItsDate() {
        synchronized(RecentLog.entries) { RecentLog.entries.clear() }
        for (i in 1..130) {
            RecentLog.log("message $i")
        }

        assertEquals(128, RecentLog.entries.size)
        // The two oldest were dropped, the newest is last.
        assertTrue(RecentLog.entries.first.endsWith(" message 3"))
        assertTrue(RecentLog.entries.last.endsWith(" message 130"))
        // The prefix is the logging date, separated from the message by one space.
        assertTrue(RecentLog.entries.last.length > " message 130".length)
    }
}
