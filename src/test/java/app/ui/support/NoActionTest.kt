package app.ui.support

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class NoActionTest {
    // build() needs the name and every primitive field marked set in setMask, and names the ones missing.
    @Test
    fun buildNeedsEveryProperty() {
        val builder = NoAction()
        builder.pid = 42
        builder.setMask = 1
        try {
            builder.build()
            fail("expected missing properties")
        } catch (e: IllegalStateException) {
            assertEquals("Missing required properties: processName importance isDefaultProcess", e.message)
        }
        builder.processName = "app"
        builder.importance = 100
        builder.isDefaultProcess = true
        builder.setMask = 7
        assertEquals(LivePlayerViewModelImpl("app", 42, 100, true), builder.build())
    }
}
