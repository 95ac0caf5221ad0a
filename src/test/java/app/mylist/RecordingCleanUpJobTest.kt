package app.mylist

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.library.delete.LibraryDeleteConfirmationFragment
import app.util4.Constants
import deleteSuggestion.DeleteSuggestionDialogFragment
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.main.mylist.deleteRecord.DeleteListActivity
import net.soldenia.core.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.loadChannelsFromStandIn
import server.signInOnStandIn

/**
 * The clean-up: the suggestion's yes opens the delete list with the old recordings, all ticked; an unticked one is kept
 * and the confirmation deletes the others, then the list closes (its result reaches it under the keys it reads).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class RecordingCleanUpJobTest {
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** As DeleteSuggestionDisplay shows the suggestion, and its yes button opens the delete list. */
    private fun openDeleteList(): DeleteListActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Constants.bundleValues["ARG_SUGGESTION_DELETE_OLD_RECORDINGS"] = runBlocking { OldRecordingsFetcher().fetch() }
        val suggestion = DeleteSuggestionDialogFragment().also { it.show(host.supportFragmentManager, null) }
        shadowOf(Looper.getMainLooper()).idle()
        suggestion.binding.buttons.buttons[0].action()
        return Robolectric.buildActivity(DeleteListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun recordingIds() = runBlocking { UserRepository.getRecordList() }.orEmpty().flatMap { it.entries.orEmpty() }.map { it.record?.id }

    @Test
    fun anUntickedRecordingIsKeptAndTheTickedOnesAreDeleted() {
        runBlocking { signInOnStandIn(); loadChannelsFromStandIn() }
        val old = runBlocking { OldRecordingsFetcher().fetch() }.map { it.record?.id!! }
        assertTrue(old.size >= 2)

        val list = openDeleteList()
        waitFor { list.adapter.itemCount == old.size }

        // The first row is unticked (kept); the delete button asks to confirm the others.
        list.binding.gridView.layoutManager!!.findViewByPosition(0)!!.performClick()
        list.binding.titleView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirmation = list.supportFragmentManager.fragments.filterIsInstance<LibraryDeleteConfirmationFragment>().single()
        assertEquals(old.drop(1), confirmation.requireArguments().getStringArrayList("RECORDING_IDS_KEY"))

        (confirmation.requireView().findViewById<View>(net.soldenia.androidtv.R.id.buttons)
            as net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView).buttons[0].action()
        waitFor { list.isFinishing }
        assertTrue(list.isFinishing)
        val left = recordingIds()
        assertTrue(old[0] in left)
        assertTrue(old.drop(1).none { it in left })
    }

    @Test
    fun backOnTheConfirmationReturnsToTheList() {
        runBlocking { signInOnStandIn(); loadChannelsFromStandIn() }
        val list = openDeleteList()
        waitFor { list.adapter.itemCount > 0 }

        // Back on the confirmation closes it, as its No does; the list stays.
        list.binding.titleView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        list.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.supportFragmentManager.fragments.none { it is LibraryDeleteConfirmationFragment })
        assertFalse(list.isFinishing)
    }
}
