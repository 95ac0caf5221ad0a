package app.mylist

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.vod2.PlaybackSupportHelper
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import server.startSignedInOnSharedStandIn

/** The header of a library line (its title) takes the focus and opens the line's section page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class LibrarySectionHeaderJobTest {
    @Test
    fun aLinesHeaderOpensItsSectionPage() {
        runBlocking { startSignedInOnSharedStandIn() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = PlaybackSupportHelper.createTypeDialogFragment(MyListType.RECORD)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        for (i in 0 until 100) {
            if ((page.listAdapter?.itemCount ?: 0) > 0) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val lines = page.requireView().findViewById<RecyclerView>(R.id.gridView)
        val header = lines.getChildAt(0).findViewById<android.view.View>(R.id.line_title)
        assertTrue(header.isFocusable)
        header.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MyListSectionActivity::class.java.name, started.component?.className)
        assertEquals(MyListType.RECORD, started.getSerializableExtra(MY_LIST_SECTION_EXTRA))
    }
}
