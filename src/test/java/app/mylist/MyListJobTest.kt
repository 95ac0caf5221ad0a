package app.mylist

import server.HiltGraphApplication
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.content.CategoryLineItem
import app.detail.ProgramListAdapter
import app.recording.model.RecordItem
import app.vod2.PlaybackSupportHelper
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.core.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.loadChannelsFromStandIn
import ui.adult.UiAdultSectionItem

/**
 * The library's recordings page (HomeMyListFragment and its presenter) lists the account's recordings from the user's list, each tile titled; the line's header opens its section page.
 * The whole list also shows the adult line, whose header opens the section page of the adult part, which lists its entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class MyListJobTest {
    @Test
    fun theRecordingsPageShowsTheAccountsRecordings() {
        runBlocking { loadChannelsFromStandIn() }
        val recorded = runBlocking { UserRepository.getRecordList() }.orEmpty().flatMap { it.entries.orEmpty() }.map { it.record?.id }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = PlaybackSupportHelper.createTypeDialogFragment(MyListType.RECORD)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Down from the tab line (here a focusable view) asks the page for the focus before its list has loaded
        val tabLine = View(activity).apply { isFocusable = true }
        activity.findViewById<ViewGroup>(android.R.id.content).addView(tabLine)
        tabLine.requestFocus()
        page.markFocusRequested()

        for (i in 0 until 100) {
            if ((page.listAdapter?.itemCount ?: 0) > 0) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(page.requireView().findViewById<View>(net.soldenia.androidtv.R.id.gridView).hasFocus())
        val line = page.listAdapter!!.currentList.single() as CategoryLineItem
        assertTrue(recorded.isNotEmpty())
        assertEquals(recorded.toSet(), line.contents.map { (it as RecordItem).id }.toSet())

        // each recording's tile on the screen shows its title
        shadowOf(Looper.getMainLooper()).idle()
        fun texts(view: View): List<TextView> =
            if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull(view as? TextView)
        val shown = texts(page.requireView()).filter { it.id == net.soldenia.androidtv.R.id.title_text && it.isShown }.map { it.text.toString() }
        assertTrue(shown.isNotEmpty())
        assertEquals(line.contents.map { it.title }.take(shown.size), shown)

        // the line's header (its title) takes the focus and opens the line's section page
        val header = page.requireView().findViewById<RecyclerView>(net.soldenia.androidtv.R.id.gridView).getChildAt(0)
            .findViewById<View>(net.soldenia.androidtv.R.id.line_title)
        assertTrue(header.isFocusable)
        header.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MyListSectionActivity::class.java.name, started.component?.className)
        assertEquals(MyListType.RECORD, started.getSerializableExtra(MY_LIST_SECTION_EXTRA))
    }

    @Test
    fun theAdultLineOpensTheAdultPartAndTheSectionPageListsItsEntry() {
        runBlocking { loadChannelsFromStandIn() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = PlaybackSupportHelper.createTypeDialogFragment(MyListType.ALL)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        fun waitFor(done: () -> Boolean) {
            for (i in 0 until 100) if (done()) break else { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        }
        waitFor { (page.listAdapter?.itemCount ?: 0) > 0 }
        val adult = page.listAdapter!!.currentList.indexOfFirst { (it as CategoryLineItem).contents.firstOrNull() is UiAdultSectionItem }
        assertTrue(adult > 0)
        shadowOf(Looper.getMainLooper()).idle()
        page.requireView().findViewById<RecyclerView>(net.soldenia.androidtv.R.id.gridView).getChildAt(adult)
            .findViewById<View>(net.soldenia.androidtv.R.id.line_title).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MyListSectionActivity::class.java.name, started.component?.className)

        // the section page it opens lists the list's adult part: its portal's entry
        val section = Robolectric.buildActivity(MyListSectionActivity::class.java, started).setup().get()
        assertEquals(MyListType.RECORD, section.getListType())
        val grid = section.findViewById<RecyclerView>(net.soldenia.androidtv.R.id.gridView)
        waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
        val lines = (grid.adapter as ProgramListAdapter).currentList.map { it as CategoryLineItem }
        assertEquals(listOf("Nuit"), lines.flatMap { it.contents }.map { it.title })
    }
}
