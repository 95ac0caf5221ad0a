/*
 * Reads PreviewPortal from JSON with and without its nested pictures, and checks that a portal
 * without pictures survives a write and read back unchanged.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PreviewPortalJsonTest {
    private val adapter = Moshi.Builder().build().adapter(PreviewPortal::class.java)

    @Test
    fun readsThePortalPicturesAndDefaultsThemWhenAbsent() {
        val full = adapter.fromJson("""{"id":"p1","channel_id":"c1","pictures":{"logo":"/logo.png"}}""")!!
        assertEquals("/logo.png", full.pictures?.logo)
        assertEquals("c1", full.channelId)

        val bare = adapter.fromJson("""{"id":"p2"}""")!!
        assertEquals("p2", bare.id)
        assertNull(bare.pictures)
        // Equality after toJson then fromJson means the missing pictures stays null on the way out
        // as well.
        assertEquals(bare, adapter.fromJson(adapter.toJson(bare)))
    }
}
