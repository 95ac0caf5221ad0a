package app.mylist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.library.delete.LibraryDeleteConfirmationFragment
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryDeleteConfirmationActivity
import net.soldenia.core.repository.UserRepository
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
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

/** The record menu's delete: the confirmation screen (opened as ActivityHelper.deleteRecording opens it) deletes the recording. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class RecordingDeleteJobTest {
    private fun recordingIds() = runBlocking { UserRepository.getRecordList() }.orEmpty().flatMap { it.entries.orEmpty() }.map { it.record?.id }

    @Test
    fun confirmingDeletesTheRecordingAndReportsOk() {
        runBlocking { signInOnStandIn() }
        val id = recordingIds().last()!!
        val intent = Intent(RuntimeEnvironment.getApplication(), LibraryDeleteConfirmationActivity::class.java)
            .putExtra("RECORDING_ID_KEY", id).putExtra("RECORDING_IS_FUTURE", false)
        val screen = Robolectric.buildActivity(LibraryDeleteConfirmationActivity::class.java, intent).setup().get()
        val confirmation = screen.supportFragmentManager.fragments.filterIsInstance<LibraryDeleteConfirmationFragment>().single()

        confirmation.requireView().findViewById<ComposeButtonColumnView>(net.soldenia.androidtv.R.id.buttons).buttons[0].action()
        for (i in 0 until 100) {
            if (screen.isFinishing) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertFalse(id in recordingIds())
    }
}
