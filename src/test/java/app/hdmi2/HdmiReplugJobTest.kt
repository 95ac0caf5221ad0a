/*
 * Runs the whole player for a replay: it signs in with signInOnStandIn, loads the channels, takes
 * the first replay of collection col-101, stores it under PLAYER_DATA and builds PlayerActivity.
 * It then waits until the activity's player controller is PLAYING. It then calls the onReceive of
 * HdmiListenerService's receiver with HDMI audio-plug intents and watches the controller's
 * stateFlow after each one. Every wait advances the main looper's clock while background threads
 * get real time.
 */
package app.hdmi2

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import app.config.AppConfig
import app.di.AppComponent
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.Duration
import kotlinx.coroutines.runBlocking
import media.PlaybackState
import net.soldenia.androidtv.ui.player.v2.PlayerActivity
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.model.player.v2.ReplayPlayerData
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import net.soldenia.core.services.providers.ServicePlanEpgProvider
import net.soldenia.core.services.hdmi.HdmiListenerService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import server.HiltGraphApplication
import server.signInOnStandIn
import storage.RamStorageUtils

/** The HDMI plug service in the player: unplugging the display stops the playback, plugging it again resumes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class HdmiReplugJobTest {
    /**
     * Each of up to 100 passes advances the main looper by 100 ms and sleeps 50 ms; the loop
     * returns as soon as the condition holds, or after the last pass without failing, which leaves
     * the next assertEquals to report it.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun aReplugResumesThePlayback() {
        runBlocking { signInOnStandIn() }
        val app = RuntimeEnvironment.getApplication() as HiltGraphApplication
        // the video stats and the channels that the Application sets
        AppConfig.gaVideoStatsManager = GAVideoStatsManager(FirebaseAnalytics.getInstance(app))
        ChannelEpgService.init(listOf(ServicePlanEpgProvider()))
        runBlocking { ChannelEpgService.fetch(app) }
        // Each !! fails the test at once if the collection, its entries or the first entry's
        // replay is missing.
        val replay = runBlocking { ReplayRepository.getPortalCollection("col-101") }!!.collection!!.entries!!.first().replay!!
        // Only the title is given; every other metadata field is null.
        val metadata = PlayerData.Metadata(replay.title.orEmpty(), null, null, null, null, null, null, null, null, null)
        RamStorageUtils.putValue("PLAYER_DATA", ReplayPlayerData(replay.id!!, metadata, "101", replay.id, "col-101", null))
        // With the choreographer paused, frame callbacks run only as the looper's clock is
        // advanced, as waitFor does.
        ShadowChoreographer.setPaused(true)
        // the screen's own display, as on the device (the controller reads the activity's display)
        System.setProperty("robolectric.createActivityContexts", "true")
        val screen = try {
            Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)).setup().get()
        } finally {
            // finally clears the property even if setup throws, so only this activity is built
            // with its own display context.
            System.clearProperty("robolectric.createActivityContexts")
        }
        val controller = screen.viewModel.playerController
        waitFor { controller.stateFlow.value == PlaybackState.PLAYING }
        assertEquals(PlaybackState.PLAYING, controller.stateFlow.value)

        val hdmi = (app.generatedComponent() as AppComponent).lazyBinding0.get() as HdmiListenerService
        // The intent goes straight to onReceive, with no broadcast dispatch; the plug state extra
        // of AudioManager uses 0 for unplugged and 1 for plugged.
        fun plug(state: Int) = hdmi.hdmiReceiver.onReceive(app, Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG).putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, state))
        plug(0)
        waitFor { controller.stateFlow.value != PlaybackState.PLAYING }
        // The wait ends on any state other than PLAYING, but only STOPPED passes.
        assertEquals(PlaybackState.STOPPED, controller.stateFlow.value)
        plug(1)
        waitFor { controller.stateFlow.value == PlaybackState.PLAYING }
        assertEquals(PlaybackState.PLAYING, controller.stateFlow.value)
        // Runs the main-thread tasks still queued before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
