package net.soldenia.androidtv.ui.player

import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.stats.StatsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast
import player.PlayerIntents
import server.ApiStandIn
import server.CdnStandIn
import server.CustomServerSetting
import server.SharedStandIn
import server.loadChannelsFromStandIn

/**
 * Live TV through the start's network: the app, started inside the device's routing to the CDN stand-in, opens the live
 * player on channel 2, whose DASH stream (the app's CDN template) the stand-in serves, and the player plays it; watched a
 * while and left, the channel's live event reaches the statistics server's stand-in as the app goes to the background.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class LiveStreamJobTest {
    @Test
    fun aChannelPlaysItsLiveStreamFromTheCdn() {
        val contexts = System.setProperty("robolectric.createActivityContexts", "true") // the player reads the screen's display
        val cdn = CdnStandIn(ApiStandIn())
        val server = cdn.start()
        try {
            AppLauncher.DeviceNetwork(cdn, server).use {
                CustomServerSetting.write(SharedStandIn.server.url("/").toString())
                val app = RuntimeEnvironment.getApplication() // it builds its HTTP clients on this network
                // an exception left uncaught on a background thread is logged, not handed to Crashlytics (which ends the process)
                Thread.setDefaultUncaughtExceptionHandler { thread, e -> Log.e("LiveStreamJobTest", "uncaught in $thread", e) }
                StatsManager.updateStatsAllowed(true) // the viewer agreed to the consent notice
                runBlocking { loadChannelsFromStandIn() }
                SharedPrefService.writeFirstLaunch(false)
                SharedPrefService.writeCurrentProfile(runBlocking { ProfilesService.getProfilesList(true) }.first())

                val live = Robolectric.buildActivity(LivePlayerActivity::class.java, PlayerIntents.createPlayerIntent(app, 2)).setup()
                // the player's state turns to playing when it starts, before its manifest request reaches the CDN: wait for both
                val manifest = "GET ${CdnStandIn.CDN_HOST}/playlist/v1/live/202/1/live.mpd"
                val requests = mutableListOf<String>()
                for (i in 0 until 200) {
                    generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.mapTo(requests) { "${it.method} ${it.getHeader("Host")}${it.path}" }
                    if (PlayerManager.isPlaying() && manifest in requests) break
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(50)
                }
                assertTrue(requests.toString(), manifest in requests)
                assertTrue(PlayerManager.isPlaying())
                // an event counts from 10 s of the stream, which plays up to about 30 s behind the live edge
                val watched = System.currentTimeMillis() + 45_000
                while (System.currentTimeMillis() < watched) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)).also { Thread.sleep(100) }
                // a stream that fails (-Dstandin.liveError=1: the CDN refuses channel 1): zapped to by the remote, it shows the player's error toast
                System.setProperty("standin.liveError", "1")
                live.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN))
                for (i in 0 until 100) {
                    if (ShadowToast.getTextOfLatestToast() != null) break
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(50)
                }
                assertEquals("Error Dash: #2503", ShadowToast.getTextOfLatestToast())
                // the failed stream is asked for once: the fatal error ends the channel's pending reloads
                for (i in 0 until 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)).also { Thread.sleep(50) }
                assertEquals(1, generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.count { it.path == "/playlist/v1/live/201/1/live.mpd" })
                live.pause().stop().destroy()
                for (i in 0 until 100) {
                    if (cdn.events.isNotEmpty()) break
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                    Thread.sleep(100)
                }
                assertEquals(listOf("live" to 102.0), cdn.events.map { it["type"] to it["channel_id"] })
            }
        } finally {
            StatsManager.updateStatsAllowed(false)
            System.clearProperty("standin.liveError")
            if (contexts == null) System.clearProperty("robolectric.createActivityContexts") else System.setProperty("robolectric.createActivityContexts", contexts)
            server.shutdown()
        }
    }
}
