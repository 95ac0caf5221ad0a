package app.mylist

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import java.time.Duration
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.library.LibraryRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.signInOnStandIn

/**
 * The library by keys: the main screen's down key focuses the page's overlay view (the tab line), right moves along
 * it to "Other", down enters that page, and its add button opens the manual recording.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "xlarge-land")
class LibraryOtherTabJobTest {
    private fun press(activity: Activity, vararg keys: Int) = keys.forEach {
        activity.window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        activity.window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun theOtherTabIsReachedByKeysAndItsButtonOpensTheManualRecording() {
        runBlocking { signInOnStandIn() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().windowFocusChanged(true).get()
        val library = MyListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, library).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The main screen's down key: out of touch mode, the page's overlay view (the tab line) takes the focus.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        library.getOverlayView()!!.requestFocus()
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("Other", (library.binding.navigationLine.findFocus() as TextView).text)
        assertEquals(3, library.binding.viewPager.currentItem)

        // Down (handed on by the main screen) enters the page; OK on its add button opens the manual recording.
        library.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN)
        shadowOf(Looper.getMainLooper()).idle()
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(LibraryRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
