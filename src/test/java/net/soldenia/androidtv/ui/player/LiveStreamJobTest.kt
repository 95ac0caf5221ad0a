package net.soldenia.androidtv.ui.player

import android.os.Looper
import android.util.Log
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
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
 * player on channel 2, whose DASH stream (the app's CDN template) the stand-in serves, and the player plays it.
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
                // a stream that fails (-Dstandin.liveError=1: the CDN refuses channel 1): zapped to, it shows the player's error toast
                System.setProperty("standin.liveError", "1")
                live.get().zapToPreviousChannel()
                for (i in 0 until 100) {
                    if (ShadowToast.getTextOfLatestToast() != null) break
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(50)
                }
                assertEquals("Error Dash: #2503", ShadowToast.getTextOfLatestToast())
                live.pause().stop().destroy()
            }
        } finally {
            System.clearProperty("standin.liveError")
            if (contexts == null) System.clearProperty("robolectric.createActivityContexts") else System.setProperty("robolectric.createActivityContexts", contexts)
            server.shutdown()
        }
    }
}
