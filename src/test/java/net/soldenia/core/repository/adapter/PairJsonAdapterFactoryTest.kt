/*
 * Tests PairJsonAdapterFactory. A Pair is written as a JSON array of two strings, each holding the
 * JSON of one half, and read back by parsing each string with that half's adapter. Missing halves
 * and a JSON null stay null, and only parameterized Pair types get an adapter.
 */
package net.soldenia.core.repository.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PairJsonAdapterFactoryTest {
    private val moshi = Moshi.Builder().add(PairJsonAdapterFactory()).build()
    /**
     * Integer::class.java is the boxed type, so the second half can be null.
     */
    private val adapter: JsonAdapter<Pair<String?, Int?>> = moshi.adapter(
        Types.newParameterizedType(Pair::class.java, String::class.java, Integer::class.java)
    )

    @Test
    fun pairIsWrittenAsTheJsonOfEachHalfAndReadBack() {
        val json = adapter.toJson(Pair("a", 3))
        // "a" becomes "\"a\"" and 3 becomes "3"; each is then written as a JSON string, giving
        // ["\"a\"","3"].
        assertEquals("[\"\\\"a\\\"\",\"3\"]", json)
        assertEquals(Pair("a", 3), adapter.fromJson(json))
    }

    @Test
    fun missingHalvesAndPairsStayNull() {
        assertEquals(Pair(null, 3), adapter.fromJson(adapter.toJson(Pair(null, 3))))
        // A one-element array leaves the second half null.
        assertEquals(Pair("a", null), adapter.fromJson("[\"\\\"a\\\"\"]"))
        assertNull(adapter.fromJson("null"))
    }

    @Test
    fun onlyParameterizedPairsAreClaimed() {
        // A raw Pair or any other type gives null, so Moshi asks its other factories.
        assertNull(PairJsonAdapterFactory().create(Pair::class.java, emptySet(), moshi))
        assertNull(PairJsonAdapterFactory().create(String::class.java, emptySet(), moshi))
    }
}
