/*
 * Checks that languageFromIsoCode matches codes in any case, maps empty input to UndefinedLanguage
 * and keeps unmatched codes in UnknownLanguage. It checks the retry rule and checks that
 * toPositionUpdate turns a negative live-edge offset into its positive value.
 */
package media

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PlaybackUtilsTest {
    @Test
    fun trackLanguageIsMatchedWhateverTheCase() {
        assertEquals(FrenchLanguage, PlaybackUtils.languageFromIsoCode("FRA"))
        assertEquals(GermanLanguage, PlaybackUtils.languageFromIsoCode("deu"))
        assertEquals(UndefinedLanguage, PlaybackUtils.languageFromIsoCode(""))
        assertEquals(UnknownLanguage("NLD"), PlaybackUtils.languageFromIsoCode("NLD"))
    }

    @Test
    fun retryOnlyOnLiveNearTheEnd() {
        // 595_000 of 600_000 is 5 s from the end and is allowed; 580_000, 20 s from the end, is
        // refused, so the limit lies between 5 and 20 s.
        assertTrue(PlaybackUtils.isRetryAllowed(595_000L, 600_000L, isLive = true))
        assertFalse(PlaybackUtils.isRetryAllowed(580_000L, 600_000L, isLive = true))
        assertFalse(PlaybackUtils.isRetryAllowed(595_000L, 600_000L, isLive = false))
    }

    @Test
    fun liveEdgeOffsetBecomesNonNegative() {
        assertEquals(
            OffsetFromLiveEdge(LiveEdgeOffset(30_000L)),
            PlaybackUtils.toPositionUpdate(LiveEdgeOffset(-30_000L))
        )
    }
}
