package net.soldenia.androidtv.ui.player

import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dispatch3.PlaybackPlayerListener
import app.playback.ReplayPlaybackPlayerData
import app.player.PlayerIntents
import content.ContentFormatter
import kotlinx.coroutines.runBlocking
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.ServicePlanEpgProvider
import net.soldenia.androidtv.R
import net.soldenia.core.services.player.PlayerDataSource
import player.tracks.TracksFragment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn

/**
 * The older on-demand player against the API-server stand-in: a replay opened through the player intents (the v2
 * player off) gets its playback info from the stand-in and plays its stream; on stop the position goes back to the
 * stand-in, and the end of the stream closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class PlaybackPlayerJobTest {
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun info(id: String) = runBlocking {
        ReplayRepository.getReplayPlaybackInfo(id, "col-101", null, null, ContentFormatter.playbackPlatform)
    }

    @Test
    fun aReplayPlaysItsStreamSavesItsPositionAndClosesAtTheEnd() {
        runBlocking { signInOnStandIn() }
        ChannelEpgService.init(listOf(ServicePlanEpgProvider())) // as the Application does
        runBlocking { ChannelEpgService.fetch(RuntimeEnvironment.getApplication()) }
        val replay = runBlocking { ReplayRepository.getPortalCollection("col-101") }!!.collection!!.entries!!.first().replay!!
        val data = ReplayPlaybackPlayerData(
            id = replay.id, contentId = replay.contentId, collectionId = "col-101", channelId = "101", portalId = null,
            title = replay.title, subTitle = null, description = null, durationSeconds = null, genre = null,
            year = null, casting = null, parentalRating = null, progressRingData = null, flags = null,
        )
        val intent = PlayerIntents.createIntent(RuntimeEnvironment.getApplication(), data, null, false)
        assertEquals(PlaybackPlayerActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(PlaybackPlayerActivity::class.java, intent).setup()
        val screen = controller.get()
        waitFor { screen.playbackDataSource != null }
        val source = screen.playbackDataSource as PlayerDataSource.PlaybackDataSource
        assertTrue((source.url as OttStreamPlayerSourceUrl).streamUrl!!.endsWith("/media/${replay.id}.mpd"))
        assertEquals(replay.id, screen.programId)

        // the player's first frame, then the screen stops: the position (0, nothing plays here) is saved
        val listener = PlaybackPlayerListener(screen, emptyList(), screen.lifecycleScope)
        listener.onReady(true)
        // the controls' tracks button opens the tracks panel (frames come as the clock moves on, as on the device)
        ShadowChoreographer.setPaused(true)
        screen.binding.controlView.findViewById<View>(R.id.exo_options)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.any { it is TracksFragment })
        controller.pause().stop()
        waitFor { info(replay.id).position == 0 }
        assertEquals(0, info(replay.id).position)

        // the end of the stream: the presenter closes the screen
        controller.start().resume()
        listener.onEnded()
        assertTrue(screen.finishRequested)
        assertTrue(screen.isFinishing)
        // the screen's queued Compose work runs: Robolectric would drop it, and Compose's shared UI dispatcher would wait for it in later tests
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aReplayThatCannotBePlayedShowsItsErrorUntilTheViewerClosesIt() {
        runBlocking { signInOnStandIn() }
        ChannelEpgService.init(listOf(ServicePlanEpgProvider()))
        runBlocking { ChannelEpgService.fetch(RuntimeEnvironment.getApplication()) }
        // a replay no longer in the catalogue: its playback info is refused
        val data = ReplayPlaybackPlayerData(
            id = "gone", contentId = null, collectionId = "col-101", channelId = "101", portalId = null,
            title = "Gone", subTitle = null, description = null, durationSeconds = null, genre = null,
            year = null, casting = null, parentalRating = null, progressRingData = null, flags = null,
        )
        val intent = PlayerIntents.createIntent(RuntimeEnvironment.getApplication(), data, null, false)
        val screen = Robolectric.buildActivity(PlaybackPlayerActivity::class.java, intent).setup().get()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertFalse(screen.isFinishing)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
