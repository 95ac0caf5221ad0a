/*
 * Records a future programme directly through UserRepository, then loads its page in
 * ProgramViewModel from a SavedStateHandle that holds its diffusion id. It follows the first
 * button's click to a DeleteRecording request. That request's record id goes to
 * LibraryDeleteConfirmationActivity, whose first button confirms the deletion. Once the screen
 * finishes with RESULT_OK, the page is loaded again, and its first button must now be the
 * series-record one.
 */
package app.program2

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.events.DeleteRecording
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryDeleteConfirmationActivity
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.loadChannelsFromStandIn

/**
 * Cancel a recording from the programme screen: a recorded programme's page offers "Cancel recording", which asks to
 * confirm the deletion of its recording (as ProgramEventCollector opens the confirmation); Yes deletes it on the
 * stand-in and the page, loaded again, offers Record.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class CancelRecordingJobTest {
    @Test
    fun cancelRecordingDeletesTheRecordingAndThePageOffersRecordAgain() = runBlocking {
        loadChannelsFromStandIn()
        // 5 × 3,600,000 ms puts the programme 5 hours ahead, so its recording has not started,
        // which matches RECORDING_IS_FUTURE below.
        val later = ChannelEpgService.findProgramAt(System.currentTimeMillis() + 5 * 3_600_000L, 2)!!
        UserRepository.recordLive(later.diffusionId!!, 0, 0)
        // The page finds the programme from the DIFFUSION_ID entry in the saved state.
        val page = ProgramViewModel(
            Dispatchers.Default, Dispatchers.IO, ChannelEpgService, SharedPrefService, PortalService, PageRepository,
            UserRepository, SubscriptionRepository, SavedStateHandle(mapOf("DIFFUSION_ID" to later.diffusionId)), LoginTypeService,
        )
        page.loadFromSavedState()
        // Waits for the first non-empty button list, whose first button must be the cancel one.
        val cancel = withTimeout(10_000) { page.pendingIds.first { it.isNotEmpty() } }.first()
        assertEquals(R.string.program_button_cancel_recording, cancel.text)
        // The collector starts on Dispatchers.Default before the click, so the request is not
        // missed.
        val event = async(Dispatchers.Default) { page.requestFlow.first() }
        // Waits until eventFlow counts a subscriber, so the click's event is not emitted before
        // the collector above is listening.
        page.eventFlow.subscriptionCount.first { it > 0 }
        cancel.onClick()
        // An event of any other type fails the cast.
        val delete = withTimeout(10_000) { event.await() } as DeleteRecording

        // The extras carry the id from the request, marked as a future recording.
        val intent = Intent(RuntimeEnvironment.getApplication(), LibraryDeleteConfirmationActivity::class.java)
            .putExtra("RECORDING_ID_KEY", delete.recordId).putExtra("RECORDING_IS_FUTURE", true)
        val screen = Robolectric.buildActivity(LibraryDeleteConfirmationActivity::class.java, intent).setup().get()
        // Calls the first button's action directly, the Yes of the confirmation.
        screen.findViewById<ComposeButtonColumnView>(R.id.buttons).buttons[0].action()
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, until the screen is
        // finishing.
        for (i in 0 until 100) if (!screen.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)

        // Loading again has to fetch fresh state from the server, or the cancel button would
        // remain.
        page.loadFromSavedState()
        // Waits until the first button is no longer the cancel one, so a stale list left from
        // before the reload is skipped.
        val buttons = withTimeout(10_000) { page.pendingIds.first { it.firstOrNull()?.text != R.string.program_button_cancel_recording } }
        assertEquals(R.string.program_button_record_series, buttons.first().text)
    }
}
