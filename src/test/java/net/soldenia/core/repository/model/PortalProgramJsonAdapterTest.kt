/*
 * Reads a PortalProgram through PortalProgramJsonAdapter: a null deeplink stays null without
 * stopping the rest, and the numeric id 7 becomes the string "7".
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PortalProgramJsonAdapterTest {
    // The API client reads every program through this adapter.
    private val adapter = Moshi.Builder().add(PortalProgramJsonAdapter()).build().adapter(PortalProgram::class.java)

    @Test
    fun aNullDeeplinkLeavesTheRestOfTheProgramRead() {
        // The title comes after the null deeplink, so reading it shows the adapter continued past
        // the null.
        val program = adapter.fromJson("""{"id":7,"deeplink":null,"title":"Nature sauvage"}""")!!
        assertEquals("7", program.id)
        assertNull(program.deeplink)
        assertEquals("Nature sauvage", program.title)
    }
}
