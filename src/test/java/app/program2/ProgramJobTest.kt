/*
 * Drives ProgramViewModel the way ProgramActivity does, with channels loaded by
 * loadChannelsFromStandIn, and checks the buttons a programme page offers and the events they
 * send. Each test builds the model from an id in a SavedStateHandle and calls loadFromSavedState.
 * It then waits for the first non-empty button list on pendingIds and reads uiState or presses a
 * button. A button is clicked only after a collector on requestFlow is running and eventFlow
 * reports a subscriber, so the test catches the event the click sends.
 */
package app.program2

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import app.events.RecordProgram
import app.program.LiveProgram
import app.program.ReplayProgram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.soldenia.androidtv.R
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.loadChannelsFromStandIn

/** A guide programme's page (ProgramActivity's view model) against the API-server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgramJobTest {
    /** The programme page of [diffusionId], as ProgramActivity builds and loads it. */
    private fun onAirPage(diffusionId: String?) = ProgramViewModel(
        Dispatchers.Default, Dispatchers.IO, ChannelEpgService, SharedPrefService, PortalService, PageRepository,
        UserRepository, SubscriptionRepository, SavedStateHandle(mapOf("DIFFUSION_ID" to diffusionId)), LoginTypeService,
    ).apply { loadFromSavedState() }

    @Test
    fun theProgrammeOnAirShowsItsPageAndItsRecordButtonOpensTheRecordScreen() = runBlocking {
        loadChannelsFromStandIn()
        // Finds the programme airing now. The non-null assertion fails the test at once if the
        // loaded guide has none.
        val onAir = ChannelEpgService.findProgramAt(System.currentTimeMillis(), 1)!!
        val viewModel = onAirPage(onAir.diffusionId)
        // The model fills pendingIds asynchronously, and its first non-empty list is the page's
        // buttons. The 10 s timeout makes a page that never loads fail instead of hang.
        val buttons = withTimeout(10_000) { viewModel.pendingIds.first { it.isNotEmpty() } }

        val page = viewModel.uiState.value as LiveProgram
        assertEquals(onAir.title, page.title)
        assertEquals(true, page.isLive)
        // Order matters here, because index 2 is taken as the record button below.
        assertEquals(
            listOf(R.string.program_menu_watch, R.string.program_button_back_to_start, R.string.program_button_record, R.string.more_details),
            buttons.map { it.text },
        )

        val event = async(Dispatchers.Default) { viewModel.requestFlow.first() }
        // The click comes only once the async collector is subscribed, so its event is not sent
        // before anyone listens.
        viewModel.eventFlow.subscriptionCount.first { it > 0 }
        buttons[2].onClick()
        // The cast fails the test if the record button sends any event other than RecordProgram.
        val record = withTimeout(10_000) { event.await() } as RecordProgram
        assertEquals(onAir.diffusionId, record.liveItem.diffusionIdToRecord)
    }

    @Test
    fun aReplayCarryingADeeplinkPlaysThroughItsLink() = runBlocking {
        loadChannelsFromStandIn()
        // Looks up a programme that aired three hours ago (3 × 3,600,000 ms = 10,800,000 ms before
        // now). The page opens it as a replay through REPLAY_ID instead of DIFFUSION_ID.
        val ended = ChannelEpgService.findProgramAt(System.currentTimeMillis() - 3 * 3_600_000L, 1)!!
        val viewModel = ProgramViewModel(
            Dispatchers.Default, Dispatchers.IO, ChannelEpgService, SharedPrefService, PortalService, PageRepository,
            UserRepository, SubscriptionRepository, SavedStateHandle(mapOf("REPLAY_ID" to ended.diffusionId)), LoginTypeService,
        ).apply { loadFromSavedState() }
        val buttons = withTimeout(10_000) { viewModel.pendingIds.first { it.isNotEmpty() } }
        // the replay as a page whose programme another app plays
        viewModel.uiState.value = (viewModel.uiState.value as ReplayProgram).copy(deeplink = "https://replay.example/7")

        val event = async(Dispatchers.Default) { viewModel.requestFlow.first() }
        viewModel.eventFlow.subscriptionCount.first { it > 0 }
        // The buttons were taken before the deeplink was set. So this passes only if button 0
        // reads uiState when clicked, not when it was built.
        buttons[0].onClick()
        val launch = withTimeout(10_000) { event.await() } as LaunchExternalReplay
        assertEquals(Uri.parse("https://replay.example/7"), launch.intent.data)
    }

    @Test
    fun withCloudRecordingOffTheProgrammeOnAirOffersNoRecordButton() = runBlocking {
        loadChannelsFromStandIn()
        // Settings > Features' Cloud recording switch, turned off
        SharedPrefService.writeForcedFeature(Feature.NPVR, false)
        // The forced feature lives in SharedPrefService, which other tests share. The finally
        // block puts it back to null whether or not the test fails.
        try {
            val viewModel = onAirPage(ChannelEpgService.findProgramAt(System.currentTimeMillis(), 1)!!.diffusionId)
            val buttons = withTimeout(10_000) { viewModel.pendingIds.first { it.isNotEmpty() } }

            // This is the on-air list without program_button_record.
            assertEquals(listOf(R.string.program_menu_watch, R.string.program_button_back_to_start, R.string.more_details), buttons.map { it.text })
        } finally {
            SharedPrefService.writeForcedFeature(Feature.NPVR, null)
        }
    }
}
