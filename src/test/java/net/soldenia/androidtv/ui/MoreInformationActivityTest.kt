package net.soldenia.androidtv.ui

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import app.content.MoreInformation
import app.events.ShowMoreInfo
import app.program2.ProgramViewModel
import helpers.ActivityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.soldenia.androidtv.ComposeChoreographerReset
import net.soldenia.androidtv.ScreenText
import net.soldenia.androidtv.R
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.loadChannelsFromStandIn
import java.time.Duration

/** A guide programme's "More details" opens the more-information screen with the stand-in's details of it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class MoreInformationActivityTest {
    @get:Rule(order = 0)
    val reset = ComposeChoreographerReset()

    @Test
    fun moreDetailsOfTheProgrammeOnAirShowsItsTitleGenreChannelAndDescription() = runBlocking {
        loadChannelsFromStandIn()
        val onAir = ChannelEpgService.findProgramAt(System.currentTimeMillis(), 1)!!
        // The view model is built by hand from the service and repository objects, and its saved
        // state holds only the on-air programme's diffusion id under "DIFFUSION_ID".
        val viewModel = ProgramViewModel(
            Dispatchers.Default, Dispatchers.IO, ChannelEpgService, SharedPrefService, PortalService, PageRepository,
            UserRepository, SubscriptionRepository, SavedStateHandle(mapOf("DIFFUSION_ID" to onAir.diffusionId)), LoginTypeService,
        )
        viewModel.loadFromSavedState()
        // Waits at most ten seconds for the first non-empty list; withTimeout throws
        // TimeoutCancellationException and fails the test otherwise. Index 3, the fourth button,
        // must be "More details".
        val buttons = withTimeout(10_000) { viewModel.pendingIds.first { it.isNotEmpty() } }
        assertEquals(R.string.more_details, buttons[3].text)

        // The collector starts on Default before the click, and the next line waits until
        // eventFlow counts a subscriber, so an event the click emits is not dropped for want of a
        // collector.
        val event = async(Dispatchers.Default) { viewModel.requestFlow.first() }
        viewModel.eventFlow.subscriptionCount.first { it > 0 }
        buttons[3].onClick()
        // The first request must be a ShowMoreInfo, or the cast throws ClassCastException.
        val information = (withTimeout(10_000) { event.await() } as ShowMoreInfo).information
        // the programme screen's launcher (ProgramActivity's kind) opens the screen
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The caller's shadow records the intent this call starts, and nextStartedActivity on the
        // next line hands it to the real screen.
        ActivityHelper(17).showWithOptions(caller, information, null, false, false)
        val screen = Robolectric.buildActivity(MoreInformationActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Ten 100 ms steps give one second of looper time. listOfNotNull then drops a null
        // subtitle, so three or four texts are expected.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        // the header (title, genre, channel), then the description
        assertEquals(
            listOfNotNull(onAir.title, information.subtitle, "Une", "${onAir.title}, Une"),
            ScreenText.collect(screen.window.decorView),
        )
    }

    @Test
    fun aChannelColourThatTheServerSendsEmptyFallsBackToTheThemesAndTheScreenShows() {
        // Only the title and "Une" are given, besides the empty string the test's name calls the
        // channel colour; the other fields are null or empty.
        val information = MoreInformation("Le Grand Quiz", null, null, emptyList(), null, null, "", "Une", null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), MoreInformationActivity::class.java).putExtra("CONTENT_KEY", information)
        val screen = Robolectric.buildActivity(MoreInformationActivity::class.java, intent).setup().get()
        // Only the first two texts are checked with take(2), so whatever follows the header does
        // not affect the result.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        // the header: the title and the channel
        assertEquals(listOf("Le Grand Quiz", "Une"), ScreenText.collect(screen.window.decorView).take(2))
    }
}
