package net.soldenia.uicomponenttv.navigation

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.res.Configuration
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
    /** On a television the menu takes the focus from below, the remote moves it along, and the focused item is the selected one. */
    @Test
    fun onATelevisionAnItemTakesTheFocusAndIsSelected() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val selected = mutableListOf<Int>()
        val line = NavigationLine(activity, null).also(activity::setContentView)
        line.setMenuItems(listOf(TextMenuItem(R.string.navigation_for_you), TextMenuItem(R.string.navigation_epg)), null, 0, false, { selected += it }, {})

        line.requestFocus()
        assertTrue(line.getChildAt(0).isFocused)
        line.getChildAt(1).requestFocus(View.FOCUS_RIGHT)
        assertTrue(line.getChildAt(1).isFocused)
        assertEquals(1, selected.last())
    }
}
