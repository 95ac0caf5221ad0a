package net.soldenia.androidtv.jobservice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.program.SkeletonProgram
import app.program.VodProgram
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.androidtv.ComposeChoreographerReset
import net.soldenia.androidtv.services.providers.OqeeContentProvider
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowChoreographer
import server.ApiStandIn
import server.endAppStart
import server.SharedStandIn
import server.startSignedInOnSharedStandIn

/**
 * The TV home's programme links, opened as its launcher opens them (a VIEW intent on the link, which the manifest
 * hands to a screen): a live link plays the channel of its number, a VOD link shows the VOD's page. The launcher's
 * resume rows, read from the app's content provider, show the progress of each saved position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class TvHomeLinksTest {
    // the VOD page asks for its content from its first composition: its frames come after other classes' screens too
    @get:Rule(order = 0)
    val reset = ComposeChoreographerReset()

    @Before
    fun signIn() = runBlocking {
        startSignedInOnSharedStandIn()
    }

    @After
    fun endStart() = endAppStart()

    /** Opens [link] on the screen that the manifest gives it, as the TV home does. */
    private fun <T : Activity> open(link: String): T {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val screen = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // frames come as the clock moves on, as on the device (the VOD page's loading placeholder animates endlessly)
        ShadowChoreographer.setPaused(true)
        // an activity's context carries its display, as on the device (the live player reads it)
        System.setProperty("robolectric.createActivityContexts", "true")
        @Suppress("UNCHECKED_CAST")
        return try {
            Robolectric.buildActivity(Class.forName(screen) as Class<T>, intent.setClassName(app, screen)).setup().get()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    /** The main thread's clock and the app's background work move on until [done], 10 s at most. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun aLiveLinkPlaysTheChannelOfItsNumber() {
        val presenter = open<LivePlayerActivity>("oqee://live?CHANNEL_NUMBER_KEY=2").presenter
        waitFor { presenter.visibleChannels.isNotEmpty() }
        assertEquals("Deux", presenter.visibleChannels[presenter.currentChannelIndex].second.name)
    }

    @Test
    fun aVodLinkShowsTheVodsPage() {
        val model = open<VodDetailsActivity>("oqee://vod?VOD_ID_KEY=v-1").viewModel
        waitFor { model.uiState.value is VodProgram }
        assertEquals("La Vallée", model.uiState.value.title)
    }

    @Test
    fun aVodPageLoadsAgainWhenThePlayerThatItOpenedCloses() {
        val page = open<VodDetailsActivity>("oqee://vod?VOD_ID_KEY=v-4")
        waitFor { page.viewModel.pendingIds.value.isNotEmpty() }
        page.viewModel.pendingIds.value.single().onClick()
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        page.viewModel.uiState.value = SkeletonProgram()
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivity, Activity.RESULT_CANCELED, null)
        waitFor { page.viewModel.uiState.value is VodProgram }
        assertEquals("Courts du dimanche", page.viewModel.uiState.value.title)
    }

    @Test
    fun theResumeRowsShowTheProgressOfTheSavedPositions() {
        val standIn = SharedStandIn.server.dispatcher as ApiStandIn
        val recording = standIn.recordings.first()["id"]
        // saved positions of a recording and of the VOD v-1 (whose id is 1), in seconds, as the player sends them
        val saved = mapOf("npvr:$recording" to 600, "vod:v-1" to 25_000)
        synchronized(standIn) { standIn.positions += saved }
        try {
            val authority = "net.soldenia.androidtv.store.provider"
            Robolectric.setupContentProvider(OqeeContentProvider::class.java, authority)
            val rows = RuntimeEnvironment.getApplication().contentResolver
                .query(Uri.parse("content://$authority/resumeWithProfile"), null, null, null, null)!!
            val progress = generateSequence {
                if (rows.moveToNext()) rows.getString(rows.getColumnIndexOrThrow("program_id")) to
                    rows.getLong(rows.getColumnIndexOrThrow("program_progress_percent")) else null
            }.toMap()
            // each entry's position / 10 000 * 100; the profile row has none
            assertEquals(mapOf("change_profile" to -1L, recording to 0L, "1" to 200L), progress.filterKeys { it in listOf("change_profile", recording, "1") })
        } finally {
            synchronized(standIn) { standIn.positions -= saved.keys }
        }
    }
}
