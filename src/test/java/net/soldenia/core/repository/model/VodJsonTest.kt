/*
 * Reads Vod from a JSON payload with snake_case keys, a nested provider and an unknown field, and
 * round-trips a Profile through the same Moshi instance.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VodJsonTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun readsVodBySnakeCaseKeysAndSkipsUnknownOnes() {
        // The extra "other" key must be skipped rather than fail the parse.
        val vod = moshi.adapter(Vod::class.java).fromJson(
            """{"content_id":"c1","provider_id":"p1","provider_ids":["p1","p2"],"duration":5400,
               "formats":["HD","UHD_HDR"],"provider":{"id":"p1","service_name":"svc","type":"UNKNOWN"},"other":1}""",
        )!!
        assertEquals("c1", vod.contentId)
        assertEquals(listOf("p1", "p2"), vod.providerIds)
        assertEquals(5400, vod.durationSeconds)
        // maxByOrNull keeps the first of equal maxima, so getting UHD_HDR over the earlier HD
        // means its quality is strictly higher.
        assertEquals(VodFormat.UHD_HDR, vod.formats?.maxByOrNull { it.quality })
        assertEquals("svc", vod.provider?.serviceName)
        assertNull(vod.title)
    }

    @Test
    fun profileWritesWhatItReads() {
        val adapter = moshi.adapter(Profile::class.java)
        val profile = Profile(
            name = "Ana", avatarColor = "#ff0000", avatar = "fox", ageRange = "adult",
            audioLanguage = AudioLanguage.AUTO,
        )
        assertEquals(profile, adapter.fromJson(adapter.toJson(profile)))
        // A profile JSON without an id key reads with a null id.
        assertNull(adapter.fromJson("""{"name":"Ana"}""")!!.id)
    }
}
