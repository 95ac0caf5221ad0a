package net.soldenia.androidtv.services.providers

import org.junit.Assert.assertEquals
import org.junit.Test

class DvbUriAdapterTest {
    private val adapter = DvbUriAdapter()

    @Test
    fun readsTheFirstThreeHexPartsAsDecimal() {
        assertEquals(listOf("8442", "1", "1000"), adapter.fromJson("dvb://20fa.1.3e8.ff"))
    }

    @Test
    fun anythingElseReadsAsNoTriplet() {
        assertEquals(emptyList<String>(), adapter.fromJson(null))
        assertEquals(emptyList<String>(), adapter.fromJson("http://20fa.1.3e8"))
        assertEquals(emptyList<String>(), adapter.fromJson("dvb://20fa.1"))
        assertEquals(emptyList<String>(), adapter.fromJson("dvb://20fa.zz.3e8"))
    }

    @Test
    fun writesBackAsLowercaseHex() {
        assertEquals("dvb://20fa.1.3e8", adapter.toJson(listOf("8442", "1", "1000")))
    }
}
