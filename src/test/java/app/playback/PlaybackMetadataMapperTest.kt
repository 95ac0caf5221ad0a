/*
 * Checks PlaybackMetadataMapper.toPlayerMetadata on a fixed replay PlaybackPlayerData in which
 * only the progress-ring data varies. The ring's logo template and colour make up the provider,
 * and the other fields pass through to the player metadata.
 */
package app.playback

import app.auth.login.ImageSize
import app.playback.PlaybackMetadataMapper.toPlayerMetadata
import app.progress.ProgressRingData
import app.ui.model.StrResource
import app.ui.model.UiText
import kotlin.time.Duration.Companion.seconds
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.model.Casting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PlaybackMetadataMapperTest {
    /**
     * The arguments are positional, and the 90 here comes out as a duration of 90 seconds.
     */
    private fun data(ring: ProgressRingData?) = PlaybackPlayerData(
        "p1", PlaybackPlayerType.REPLAY, "Title", null, "Sub", "Desc", 90, "Drama", 2001,
        listOf(Casting(name = "Ann")), 12, ring, listOf(StrResource(7, "x")),
    )

    @Test
    fun ringDataGivesTheProviderLogoAtH88AndItsColour() {
        // The ring asks for H200, yet the logo comes out at h88 with the backend base URL in front
        // of the template.
        val metadata = data(ProgressRingData(null, null, "/logo/%s.png", ImageSize.H200, "#ff0000")).toPlayerMetadata()

        assertEquals("https://backend.example/logo/h88.png", metadata.provider?.logoUrl)
        assertEquals("#ff0000", metadata.provider?.color)
        assertEquals(90.seconds, metadata.duration)
        assertEquals(2001, metadata.productionYear)
        assertEquals("Sub", metadata.subtitle)
        assertEquals(listOf(UiText.StrResource(7, listOf("x"))), metadata.badges)
        assertEquals(listOf(Casting(name = "Ann")), metadata.casting)
    }

    @Test
    fun noRingDataGivesNoProviderAndALogolessRingAnEmptyLogo() {
        // No ring data gives a null provider. A ring without a logo template still gives a
        // provider, whose logo URL is empty rather than null.
        assertNull(data(null).toPlayerMetadata().provider)
        val logoless = data(ProgressRingData(null, null, null, ImageSize.H200, null)).toPlayerMetadata()
        assertEquals("", logoless.provider?.logoUrl)
    }
}
