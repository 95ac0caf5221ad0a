package net.soldenia.uicomponenttv.navigation

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import app.menu.TextMenuItem
import net.soldenia.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationLineTest {
    /** On a television the remote reaches the menu: the line's focus lands on an item, and right moves it to the next one. */
    @Test
    fun onTelevisionTheMenuItemsTakeTheFocus() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val selected = ArrayList<Int>()
        val line = NavigationLine(activity, null)
        activity.setContentView(line)
        line.setMenuItems(
            listOf(TextMenuItem(R.string.navigation_search), TextMenuItem(R.string.navigation_library)),
            null, 0, true, { selected += it }, {},
        )
        shadowOf(Looper.getMainLooper()).idle() // laid out, so that the focus search sees the items side by side

        line.requestFocus()
        assertTrue(line.getChildAt(0).isFocused)
        val next = line.getChildAt(0).focusSearch(View.FOCUS_RIGHT)
        assertTrue(next.requestFocus(View.FOCUS_RIGHT, null))
        assertTrue(line.getChildAt(1).isFocused)
        assertEquals(listOf(0, 1), selected)
    }
}
