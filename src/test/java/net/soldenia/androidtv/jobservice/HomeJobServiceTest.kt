/*
 * Prepares what the home job needs, in order: the key provider behind the encrypted preferences,
 * the preferences themselves, a signed-in session on the shared server, and EPG data fetched from
 * the service plan. It then runs the job's sync on the fetched home category and inspects the
 * inserts that Robolectric's content-resolver shadow recorded.
 */
package net.soldenia.androidtv.jobservice

import android.app.Application
import android.media.tv.TvContract
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.security.Security
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.ServicePlanEpgProvider
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.SharedStandIn
import server.signInOnStandIn

/**
 * The TV home's channel: the home job puts the home's first row (the programmes on air, each with its picture on the
 * stand-in) on the channel, each linking to its channel's live player (TvHomeLinksTest opens the links).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeJobServiceTest {
    @Test
    fun theChannelGetsTheProgrammesOnAirWithTheirPicturesAndLiveLinks() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Security providers are process-wide, so the provider is added only if no AndroidKeyStore
        // is installed yet; it must be in place before SharedPrefService.init opens the encrypted
        // preferences.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(app)
        runBlocking { signInOnStandIn() }
        ChannelEpgService.init(listOf(ServicePlanEpgProvider(servicePlanProvider = ServicePlanProvider())))
        runBlocking { ChannelEpgService.fetch(app) }

        val job = Robolectric.setupService(HomeJobService::class.java)
        // The !! makes the test fail at once if no home category is fetched.
        runBlocking { job.syncHomeContent(app, job.fetchHomeCategory()!!) }

        // insertStatements keeps the inserts in the order they were made, so programmes[0] is the
        // first programme put on the channel.
        val programmes = shadowOf(app.contentResolver).insertStatements
            .filter { it.uri == TvContract.PreviewPrograms.CONTENT_URI }.map { it.contentValues }
        assertEquals(5, programmes.size)
        val poster = programmes[0].getAsString(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI)
        assertTrue(poster, poster.startsWith(SharedStandIn.server.url("/img/live/").toString()))
        val link = Uri.parse(programmes[0].getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI))
        // The first programme must link to the live player with channel number 1.
        assertEquals("oqee://live?CHANNEL_NUMBER_KEY=1", link.toString())
    }
}
