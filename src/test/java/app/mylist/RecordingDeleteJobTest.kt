package app.mylist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryDeleteConfirmationActivity
import net.soldenia.core.repository.UserRepository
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

/** The record menu's delete: the confirmation screen (opened as ActivityHelper.deleteRecording opens it), answered by the remote, deletes the recording. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class RecordingDeleteJobTest {
    /**
     * Flattens every record list's entries into their record ids. A null list or null entries
     * count as empty, and a record without an id gives null.
     */
    private fun recordingIds() = runBlocking { UserRepository.getRecordList() }.orEmpty().flatMap { it.entries.orEmpty() }.map { it.record?.id }

    @Test
    fun confirmingDeletesTheRecordingAndReportsOk() {
        runBlocking { signInOnStandIn() }
        // last() throws if the account has no recordings, and `!!` fails the test if that
        // recording has no id.
        val id = recordingIds().last()!!
        val intent = Intent(RuntimeEnvironment.getApplication(), LibraryDeleteConfirmationActivity::class.java)
            .putExtra("RECORDING_ID_KEY", id).putExtra("RECORDING_IS_FUTURE", false)
        // Window focus is needed so that key events dispatched to the view root reach the focused
        // Yes button.
        val screen = Robolectric.buildActivity(LibraryDeleteConfirmationActivity::class.java, intent).setup().windowFocusChanged(true).get()
        // Ten 100 ms steps move the main looper's clock on by one second so the screen can settle
        // before the key press.
        for (i in 0 until 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // it opens with Yes focused: the remote's OK answers it
        val window = screen.window.decorView.viewRootImpl
        window.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        window.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        // Up to 100 rounds with a 50 ms sleep each, about five seconds of real time, which lets
        // work off the main thread finish before the check.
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
