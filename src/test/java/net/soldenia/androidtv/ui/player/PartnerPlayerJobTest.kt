package net.soldenia.androidtv.ui.player

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.canalplus.CanalPlusPlayer
import net.soldenia.core.services.player.exoplayer.IExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog
import player.PlayerIntents
import server.startSignedInOnSharedStandIn

/**
 * The Features switch "Canal+ player": on channel 6, which carries the partner's stream, the live screen plays it on
 * the partner's web player page with the switch on, and on the normal player with it off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class PartnerPlayerJobTest {
    /** The live screen opened on channel 6 with the switch set, run a while, then [check]ed and closed. */
    private fun onChannel6(partnersPlayer: Boolean, check: () -> Unit) {
        SharedPrefService.writeForcedFeature(Feature.CANAL_PLUS_PLAYER, partnersPlayer)
        val intent = PlayerIntents.createPlayerIntent(RuntimeEnvironment.getApplication(), 6)
        val screen = Robolectric.buildActivity(LivePlayerActivity::class.java, intent).setup()
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        check()
        screen.pause().stop().destroy()
    }

    @Test
    fun withTheSwitchOnChannel6PlaysOnThePartnersPageAndOffOnTheNormalPlayer() {
        System.setProperty("robolectric.createActivityContexts", "true") // the live player reads the screen's display
        try {
            runBlocking { startSignedInOnSharedStandIn() }
            onChannel6(true) {
                assertSame(CanalPlusPlayer, PlayerManager.player)
                assertEquals(CanalPlusPlayer.PAGE_URL, shadowOf(CanalPlusPlayer.playerWebView).lastLoadedUrl)
                // the page is told the channel's partner stream id (306 in the stand-in's data)
                assertTrue(ShadowLog.getLogsForTag("JavaScript").any { it.msg.startsWith("--> initPlayer(306, ") })
            }
            onChannel6(false) { assertSame(IExoPlayer, PlayerManager.player) }
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }
}
