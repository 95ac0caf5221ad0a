package net.soldenia.androidtv.jobservice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.program.VodProgram
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import server.CustomServerSetting
import server.SharedStandIn
import server.loadChannelsFromStandIn

/**
 * The TV home's programme links, opened as its launcher opens them (a VIEW intent on the link, which the manifest
 * hands to a screen): a live link plays the channel of its number, a VOD link shows the VOD's page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class TvHomeLinksTest {
    @Before
    fun signIn() = runBlocking {
        // an activity's context carries its display, as on the device (the live player reads it)
        System.setProperty("robolectric.createActivityContexts", "true")
        CustomServerSetting.write(SharedStandIn.server.url("/").toString())
        RuntimeEnvironment.getApplication()
        loadChannelsFromStandIn()
        SharedPrefService.writeFirstLaunch(false)
        SharedPrefService.writeCurrentProfile(ProfilesService.getProfilesList(true).first())
    }

    /** Opens [link] on the screen that the manifest gives it, as the TV home does. */
    private fun <T : Activity> open(link: String): T {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val screen = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(screen) as Class<T>, intent.setClassName(app, screen)).setup().get()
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
        // the page's first composition asks for its content
        model.refresh()
        waitFor { model.uiState.value is VodProgram }
        assertEquals("La Vallée", model.uiState.value.title)
    }
}
