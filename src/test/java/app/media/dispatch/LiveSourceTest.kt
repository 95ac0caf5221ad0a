package app.media.dispatch

import android.app.Application
import app.config.AppConfig
import com.squareup.moshi.Moshi
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.StreamIds
import net.soldenia.core.services.SharedPrefService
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
    private fun channel(streams: String): ChannelData {
        val ids = Moshi.Builder().build().adapter(StreamIds::class.java).fromJson(streams)!!
        return ChannelData("102", ChannelType.CHANNEL, dashId = ids.dashId, fallBackDashId = ids.dashFallbackId)
    }

    private fun build(channel: ChannelData) = SourceConstants.defaultSource.build(SharedPrefService, channel, null, false)

    @Test
    fun channelStreamsGiveTheDashAndFallbackUrls() {
        AppConfig.dashSource = "https://cdn.example/live/<id>/live.mpd" to "<id>"
        AppConfig.rtspSource = "rtsp://box.example/stream?service=<id>" to "<id>"
        val source = build(channel("""{"dash": 202, "dash_fallback": 212}""")) as TvPlayerSourceUrl
        assertEquals("https://cdn.example/live/202/live.mpd", source.ottPlayerSourceUrl.streamUrl)
        assertEquals("https://cdn.example/live/212/live.mpd", source.fallbackOttPlayerSourceUrl?.streamUrl)
        // No RASH id: the box's stream has no URL, and the player knows an OTT one exists.
        assertNull(source.rashPlayerSourceUrl?.streamUrl)
        // A channel without stream ids has no source at all.
        assertNull(build(channel("{}")))
    }
}
