/*
 * Reads and writes Rights with a plain Moshi instance: unknown keys are ignored, missing keys stay
 * null, and a written object reads back equal.
 */
package net.soldenia.core.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RightsJsonTest {
    private val adapter = Moshi.Builder().build().adapter(Rights::class.java)

    @Test
    fun missingKeysKeepTheirNullDefaults() {
        // The "unknown" key is dropped without an error.
        val rights = adapter.fromJson("""{"channels":["c1","c2"],"unknown":1}""")!!
        assertEquals(listOf("c1", "c2"), rights.channels)
        assertNull(rights.packs)
    }

    @Test
    fun writesWhatItReads() {
        val rights = Rights(channels = listOf("c1"), packs = listOf("p1"))
        assertEquals(rights, adapter.fromJson(adapter.toJson(rights)))
    }
}
