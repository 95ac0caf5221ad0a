/*
 * Tests how Scte35ResponseMapper turns a Retrofit response body into a Result holding ads keyed by
 * index, or a failure. parse wraps the given success flag, result and error in a successful HTTP
 * response, so only the body decides the outcome.
 */
package app.scte35

import net.soldenia.player.media3.ads.scte35.network.ApiException
import net.soldenia.player.media3.ads.scte35.network.api.ChannelNotSupportedInfo
import net.soldenia.player.media3.ads.scte35.network.api.Scte35AdApiModel
import net.soldenia.player.media3.ads.scte35.network.api.Scte35AdCreativeApiModel
import net.soldenia.player.media3.ads.scte35.network.api.Scte35AdResponseApiModel
import net.soldenia.player.media3.ads.scte35.network.api.Scte35ErrorApiModel
import net.soldenia.player.media3.ads.scte35.network.api.Scte35ResultApiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import playererrors.GenericError
import retrofit2.Response

class Scte35ResponseMapperTest {
    private val mapper = Scte35ResponseMapper.instance

    private fun parse(success: Boolean?, result: Scte35ResultApiModel? = null, error: Scte35ErrorApiModel? = null) =
        mapper.parseResponse(Response.success(Scte35AdResponseApiModel(success, result, error)))

    /**
     * Sends success false with the given error. The cast fails the test unless the failure is an
     * ApiException.
     */
    private fun apiFailure(error: Scte35ErrorApiModel) = parse(false, error = error).exceptionOrNull() as ApiException

    @Test
    fun anAdWithoutDurationIsLeftOutAndMissingEventsGiveEmptyLists() {
        // Ad 0 has a duration (20) but no first list and no mid-point events. Ad 1 has events but
        // a null duration.
        val ads = mapOf(
            "0" to Scte35AdApiModel(null, mapOf("complete" to listOf("https://t/c")), Scte35AdCreativeApiModel("https://m/0.mp4", 20)),
            "1" to Scte35AdApiModel(listOf("https://t/e"), emptyMap(), Scte35AdCreativeApiModel("https://m/1.mp4", null)),
        )

        val mapped = parse(true, Scte35ResultApiModel(ads)).getOrThrow()

        // The string keys become Int indexes, and ad 1 is dropped for its missing duration.
        assertEquals(setOf(0), mapped.keys)
        val urls = mapped.getValue(0).eventUrls
        assertEquals(listOf("https://t/c"), urls.mediaCompleteUrls)
        assertEquals(emptyList<String>(), urls.errorUrls)
        assertEquals(emptyList<String>(), urls.mediaMidPointUrls)
    }

    @Test
    fun onlyAnExplicitSuccessWithAdsSucceeds() {
        // success must be exactly true and carry ads. True with null ads fails as No data, and a
        // null success counts as unsuccessful even with an empty ad map.
        assertEquals("No data", parse(true, Scte35ResultApiModel(null)).exceptionOrNull()!!.message)
        assertEquals("Unsuccessful with no error", parse(null, Scte35ResultApiModel(emptyMap())).exceptionOrNull()!!.message)
    }

    @Test
    fun anyOtherServerErrorIsGeneric() {
        val failure = apiFailure(Scte35ErrorApiModel(null, null, ChannelNotSupportedInfo(null)))

        // A channel_not_supported block without a backoff still maps to GenericError. The null
        // code and msg show as empty in the message.
        assertSame(GenericError.instance, failure.details)
        assertEquals("API exception with code = , message = '', details = GenericError", failure.message)
    }
}
