package app.mylist

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.library.LibraryRecordActivity
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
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
@Config(application = Application::class)
class LibraryOtherTabJobTest {
    @Test
    fun theOtherTabIsReachedByKeysAndItsButtonOpensTheManualRecording() {
        runBlocking { signInOnStandIn() }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val library = MyListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, library).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        library.getOverlayView()!!.requestFocus()
        repeat(3) { activity.currentFocus!!.focusSearch(View.FOCUS_RIGHT)!!.requestFocus() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Other", (activity.currentFocus as android.widget.TextView).text)
        assertEquals(3, library.binding.viewPager.currentItem)

        library.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN)
        val page = library.fragmentAdapter.getFragment(3) as AddContentMyListFragment
        (page.getOverlayView() as ComposeButtonColumnView).buttons.single().action()
        assertEquals(LibraryRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
