package net.soldenia.androidtv.jobservice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.androidtv.ScreenText
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    private fun open(link: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val screen = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(screen) as Class<Activity>, intent.setClassName(app, screen)).setup().get()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        return activity
    }

    @Test
    fun aLiveLinkPlaysTheChannelOfItsNumber() {
        val presenter = (open("oqee://live?CHANNEL_NUMBER_KEY=2") as LivePlayerActivity).presenter
        assertEquals("Deux", presenter.visibleChannels[presenter.currentChannelIndex].second.name)
    }

    @Test
    fun aVodLinkShowsTheVodsPage() {
        val page = open("oqee://vod?VOD_ID_KEY=v-1")
        assertTrue(ScreenText.collect(page.window.decorView).contains("La Vallée"))
    }
}
