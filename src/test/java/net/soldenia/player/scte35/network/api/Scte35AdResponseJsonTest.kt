/*
 * Reads and writes Scte35AdResponseApiModel with a Moshi adapter. Ads come keyed by id under
 * result, and snake_case keys fill the model's fields. Unknown keys are skipped, an ad without a
 * creative fails the parse, and writing then reading gives back an equal value.
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class Scte35AdResponseJsonTest {
    private val adapter = Moshi.Builder().build().adapter(Scte35AdResponseApiModel::class.java)

    @Test
    fun readsAdsKeyedByIdAndSkipsUnknownKeys() {
        // The keys extra and other are not in the model and are ignored.
        val response = adapter.fromJson(
            """{"success":true,"extra":[1],"result":{"ads":{"a1":{"events_urls":{"start":["https://t/s"]},
              |"creative":{"url":"https://m/a1.mp4","duration_s":15},"other":0}}}}""".trimMargin()
        )!!
        val ad = response.result!!.ads!!.getValue("a1")
        assertEquals(listOf("https://t/s"), ad.eventsUrls["start"])
        assertEquals(15L, ad.creative.durationSeconds)
        // errorUrls has no key in the JSON, so it reads as null.
        assertNull(ad.errorUrls)
        assertNull(response.error)
    }

    @Test(expected = JsonDataException::class)
    fun adWithoutCreativeFailsTheParse() {
        // events_urls is present but creative is not, so Moshi throws instead of building an ad.
        adapter.fromJson("""{"result":{"ads":{"a1":{"events_urls":{}}}}}""")
    }

    @Test
    fun writesWhatItReads() {
        val response = Scte35AdResponseApiModel(
            success = true,
            result = Scte35ResultApiModel(
                mapOf("a1" to Scte35AdApiModel(null, mapOf("end" to listOf("u")), Scte35AdCreativeApiModel("m", 5)))
            ),
            error = Scte35ErrorApiModel("E", "m", null),
        )
        // The round trip is compared with equals, so it relies on the models comparing by value.
        assertEquals(response, adapter.fromJson(adapter.toJson(response)))
    }
}
