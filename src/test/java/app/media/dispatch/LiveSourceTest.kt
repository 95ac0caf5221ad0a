/*
 * Checks how the live player's source is built from a channel. Stream ids are parsed from JSON
 * into a ChannelData, SourceConstants.defaultSource builds a TvPlayerSourceUrl from that channel
 * using the URL templates set on AppConfig, and TvPlayerSourceBuilder turns a box (RASH) source
 * into a media item URI. AppConfig is global state, so the first test sets both templates before
 * any build.
 */
package app.media.dispatch

import android.app.Application
import app.config.AppConfig
import app.player5.TvPlayerSourceBuilder
import com.squareup.moshi.Moshi
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.RashStreamPlayerSourceUrl
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.StreamIds
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import player.source.SourceConstants
import player.source.TvPlayerSourceUrl

/** The live player's source: a channel's stream ids from the service plan give its DASH and fallback URLs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveSourceTest {
    /**
     * Moshi maps the "dash" and "dash_fallback" keys onto StreamIds; "{}" leaves both ids null.
     * The `!!` fails the test only if the JSON is the literal null.
     */
    private fun channel(streams: String): ChannelData {
        val ids = Moshi.Builder().build().adapter(StreamIds::class.java).fromJson(streams)!!
        return ChannelData("102", ChannelType.CHANNEL, dashId = ids.dashId, fallBackDashId = ids.dashFallbackId)
    }

    /**
     * Returns null for a channel without stream ids, as the last assertion of the first test
     * shows.
     */
    private fun build(channel: ChannelData) = SourceConstants.defaultSource.build(SharedPrefService, channel, null, false)

    @Test
    fun channelStreamsGiveTheDashAndFallbackUrls() {
        AppConfig.dashSource = "https://cdn.example/live/<id>/live.mpd" to "<id>"
        AppConfig.rtspSource = "rtsp://box.example/stream?service=<id>" to "<id>"
        // The cast fails the test if the builder returns null or another source type.
        val source = build(channel("""{"dash": 202, "dash_fallback": 212}""")) as TvPlayerSourceUrl
        assertEquals("https://cdn.example/live/202/live.mpd", source.ottPlayerSourceUrl.streamUrl)
        assertEquals("https://cdn.example/live/212/live.mpd", source.fallbackOttPlayerSourceUrl?.streamUrl)
        // No RASH id: the box's stream has no URL, and the player knows an OTT one exists.
        assertNull(source.rashPlayerSourceUrl?.streamUrl)
        // A channel without stream ids has no source at all.
        assertNull(build(channel("{}")))
    }

    @Test
    fun theBoxStreamTakesTheChosenFlavourInItsFlavourParameterAlone() {
        val builder = TvPlayerSourceBuilder("androidtv_store", ConsentService, LoginTypeService, ParentalTokenService, SharedPrefService, TokenService)
        // Builds a source whose OTT part is all null and whose RASH part alone carries a URL, then
        // reads the first media item's URI.
        fun rashUri(url: String) = builder.getPlayerSource(0L, TvPlayerSourceUrl(OttStreamPlayerSourceUrl(null, null, null, null),
            RashStreamPlayerSourceUrl("ld", url, null, null, false), null, null, null), null).mediaItems.first().uri
        // No quality chosen: the automatic flavour.
        assertEquals("rtsp://box.example/ld/stream?service=ld&flavour=auto", rashUri("rtsp://box.example/ld/stream?service=ld&flavour=ld"))
        // Only the flavour parameter changes, and an empty value is filled with auto as well. In
        // the case above, ld stays in the path and in service; only flavour=ld becomes
        // flavour=auto.
        assertEquals("rtsp://box.example/stream?service=1&flavour=auto", rashUri("rtsp://box.example/stream?service=1&flavour="))
    }
}
