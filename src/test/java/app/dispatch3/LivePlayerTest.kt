package app.dispatch3

import android.app.Application
import android.view.KeyEvent
import app.config.AppConfig
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.ads.Scte35Marker
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler
import net.soldenia.core.services.providers.ServicePlanEpgProvider
import net.soldenia.core.ui.views.TimeBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.SharedStandIn

/**
 * The live screen against the API-server stand-in: the channel it is opened on plays its DASH stream, and the channel
 * keys zap through the channels in their numbers' order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePlayerTest {
    @Test
    fun theOpenedChannelPlaysItsDashStreamAndTheChannelKeysZapInNumberOrder() = runBlocking {
        val (activity, presenter) = livePlayer()
        presenter.requestedChannelId = 2

        presenter.loadChannels(tabChanged = false, channelChanged = true, forceReload = true)
        val (number, channel) = presenter.visibleChannels[presenter.currentChannelIndex]
        val source = presenter.sourceUrlProvider.getLivePlayerSourceUrl(channel, number, null)!!

        assertEquals(listOf(1, 2, 3, 4, 6), presenter.visibleChannels.map { it.first })
        assertEquals("Deux", channel.name)
        assertEquals("https://cdn.dc2.media.example/playlist/v1/live/202/1/live.mpd", source.ottPlayerSourceUrl.streamUrl)
        // CHANNEL_UP four times: the next channels, then round to the first; CHANNEL_DOWN: round to the last
        assertTrue(activity.zapToNextChannel())
        assertEquals(3, presenter.visibleChannels[presenter.currentChannelIndex].first)
        activity.zapToNextChannel()
        activity.zapToNextChannel()
        activity.zapToNextChannel()
        assertEquals(1, presenter.visibleChannels[presenter.currentChannelIndex].first)
        activity.zapToPreviousChannel()
        assertEquals(6, presenter.visibleChannels[presenter.currentChannelIndex].first)
    }

    @Test
    fun theFreeAdSupportedChannelIsListedOnlyWithItsFeature() = runBlocking {
        val (_, presenter) = livePlayer()
        SharedPrefService.writeFeatureList(listOf("fast"))
        ChannelEpgService.fetch(RuntimeEnvironment.getApplication())
        presenter.loadChannels(tabChanged = false, channelChanged = true, forceReload = true)
        assertTrue(presenter.visibleChannels.any { it.first == 5 })
        SharedPrefService.writeFeatureList(emptyList())
        ChannelEpgService.fetch(RuntimeEnvironment.getApplication())
        presenter.loadChannels(tabChanged = false, channelChanged = true, forceReload = true)
        assertFalse(presenter.visibleChannels.any { it.first == 5 })
    }

    @Test
    fun withAdSkippingBlockOnASeekInTheChannelsAdBreakIsRefusedAndOutsideItGoesThrough() = runBlocking {
        val (activity, presenter) = livePlayer()
        SharedPrefService.writeFeatureList(listOf("anti_ad_skipping"))
        presenter.requestedChannelId = 2
        presenter.loadChannels(tabChanged = false, channelChanged = true, forceReload = true)
        val (number, channel) = presenter.visibleChannels[presenter.currentChannelIndex]
        activity.channelNumber = number
        // as the screen's updateChannelInfo does for the shown channel
        val handler = presenter.antiAdSkippingHandler.apply { updateChannel(channel.id); enableMarkersUpdate(true) }
        val markers = handler.liveMarkersFlow.launchIn(CoroutineScope(Dispatchers.Main))
        fun seekGoesThrough(positionMs: Long): Boolean {
            var checked = false
            activity.showPlayback(positionMs, SeekStartTarget(true), { checked = true }, {}, {})
            return checked
        }
        // the first seek gives the handler the position, and the stand-in's periods come
        assertTrue(seekGoesThrough(System.currentTimeMillis()))
        val deadline = System.currentTimeMillis() + 10_000
        while (handler.liveMarkersFlow.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        val adBreak = handler.liveMarkersFlow.value!!.markers.filterIsInstance<Scte35Marker.AdBreak>().single()
        Thread.sleep(1_100) // past the state of grace after a seek

        assertFalse(seekGoesThrough(adBreak.startTimeMs + 60_000))
        // once the markers' flow has taken that position in, a step further into the ad break is refused as well
        shadowOf(activity.mainLooper).idle()
        var stepped = false
        activity.showPlayback(adBreak.startTimeMs + 70_000, SeekStepTarget(true), { stepped = true }, {}, {})
        assertFalse(stepped)
        assertTrue(seekGoesThrough(adBreak.endTimeMs + 10_000))
        SharedPrefService.writeFeatureList(emptyList())
        assertTrue(seekGoesThrough(adBreak.startTimeMs + 60_000))
        markers.cancel()
    }

    @Test
    fun aRewindStepPastThePositionStopsAtTheStartOfTheTimeshiftWindow() {
        val timeBar = TimeBar(Robolectric.buildActivity(LivePlayerActivity::class.java).get(), null)
        // live, the window reachable from 5 s into the programme, the position 8 s: a 10 s step back
        timeBar.updateTimeline(isLive = true, duration = 3_600_000, liveTime = 1_800_000, bufferedTime = 8_000, liveWindow = 5_000)
        timeBar.handleKeyDown(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(5_000L, timeBar.seekTime)
    }

    /** The live screen with its presenter on the stand-in's channels, as the first test builds it. */
    private suspend fun livePlayer(): Pair<LivePlayerActivity, LivePlayerPresenter> {
        SharedStandIn.server
        // the CDN template and the video stats that the Application sets
        AppConfig.dashSource = "https://cdn.dc2.media.example/playlist/v1/live/<service_id>/1/live.mpd" to "<service_id>"
        AppConfig.gaVideoStatsManager = GAVideoStatsManager(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()))
        ChannelEpgService.init(listOf(ServicePlanEpgProvider()))
        ChannelEpgService.fetch(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(LivePlayerActivity::class.java).get()
        val presenter = LivePlayerPresenter(
            activity, Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined, ChannelEpgService, null,
            SharedPrefService, UserRepository, AntiAdSkippingHandler(channelEpgService = ChannelEpgService, sharedPrefService = SharedPrefService),
        )
        activity.presenter = presenter
        return activity to presenter
    }
}
