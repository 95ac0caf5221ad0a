package net.soldenia.androidtv.ui.player.v2

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.KeyEvent
import app.config.AppConfig
import app.player2.PlayerView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ComposeChoreographerReset
import net.soldenia.androidtv.ScreenText
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import net.soldenia.core.services.providers.ServicePlanEpgProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowViewRootImpl
import server.HiltGraphApplication
import server.signInOnStandIn

/**
 * The v2 player screen on a live channel: the player's video view goes into the screen's video view, the first
 * OK shows the controls, the remote's channel-up key zaps to the next channel, the up key opens the more-information panel, and the window key enters
 * picture-in-picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class PlayerScreenJobTest {
    @get:Rule(order = 0)
    val reset = ComposeChoreographerReset()

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun aLiveStartShowsTheVideoAndChannelUpZaps() {
        runBlocking { signInOnStandIn() }
        // the CDN template and the video stats that the Application sets
        AppConfig.dashSource = "https://cdn.dc2.media.example/playlist/v1/live/<service_id>/1/live.mpd" to "<service_id>"
        AppConfig.gaVideoStatsManager = GAVideoStatsManager(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()))
        ChannelEpgService.init(listOf(ServicePlanEpgProvider())) // as the Application does
        runBlocking { ChannelEpgService.fetch(RuntimeEnvironment.getApplication()) }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).putExtra("CHANNEL_NUMBER_KEY", 1)

        // frames come as the clock moves on, as on the device (the loading indicator animates while the stream buffers)
        ShadowChoreographer.setPaused(true)
        // a television box has picture-in-picture
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        // the screen's own display, as on the device (the controller reads the activity's display)
        System.setProperty("robolectric.createActivityContexts", "true")
        val screen = try {
            Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
        val viewModel = screen.viewModel
        waitFor { viewModel.playerController.parentView.value?.parent is PlayerView }
        assertTrue(viewModel.playerController.parentView.value?.parent is PlayerView)
        // the first OK, through the window's input queue as the remote sends it, shows the controls
        val root = screen.window.decorView.viewRootImpl
        // the shown window has the focus, as the device gives it: a key reaches only the focused window
        Shadow.extract<ShadowViewRootImpl>(root).callWindowFocusChanged(true)
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val text = ScreenText.collect(screen.window.decorView)
        assertTrue("$text", text.containsAll(listOf("Rewind", "Fast forward")))

        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        waitFor { viewModel.mainSession.selectedChannelNumber.value == 2 }
        assertEquals(2, viewModel.mainSession.selectedChannelNumber.value)
        // the up key opens the channel's more-information panel, drawn over the video
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(UiPanel.MoreInfo(UiPanel.MoreInfo.Data.Live(2, null)), viewModel.panelState.value)
        // the window key enters picture-in-picture
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_WINDOW))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(screen.isInPictureInPictureMode)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
