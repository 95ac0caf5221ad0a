package net.soldenia.androidtv.ui.player

import android.os.Looper
import android.util.Log
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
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
 * A live stream that fails: the CDN stand-in refuses channel 2's manifest (-Dstandin.liveError=2), and the live player
 * shows the player's error toast (the HTTP status as the error code).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class LiveStreamErrorToastTest {
    @Test
    fun aRefusedStreamShowsThePlayersErrorToast() {
        val contexts = System.setProperty("robolectric.createActivityContexts", "true")
        System.setProperty("standin.liveError", "2")
        val cdn = CdnStandIn(ApiStandIn())
        val server = cdn.start()
        try {
            AppLauncher.DeviceNetwork(cdn, server).use {
                CustomServerSetting.write(SharedStandIn.server.url("/").toString())
                val app = RuntimeEnvironment.getApplication()
                Thread.setDefaultUncaughtExceptionHandler { thread, e -> Log.e("LiveStreamErrorToastTest", "uncaught in $thread", e) }
                runBlocking { loadChannelsFromStandIn() }
                SharedPrefService.writeFirstLaunch(false)
                SharedPrefService.writeCurrentProfile(runBlocking { ProfilesService.getProfilesList(true) }.first())

                val live = Robolectric.buildActivity(LivePlayerActivity::class.java, PlayerIntents.createPlayerIntent(app, 2)).setup()
                for (i in 0 until 200) {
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
