/*
 * Builds a NavigationLine in a Robolectric activity whose UiModeManager reports a television, and
 * gives it two text items. The test then checks that requesting focus hands it to the first child
 * and that the click callback receives nothing.
 */
package net.soldenia.uicomponenttv.navigation

import android.app.Activity
import android.app.UiModeManager
import android.content.res.Configuration
import androidx.core.view.children
import app.menu.TextMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On a television the main menu is driven by the D-pad: its items take the focus, none is clicked on creation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationLineTest {
    @Test
    fun onATelevisionTheMenuTakesTheFocusAndClicksNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set before the line is created and given its items.
        shadowOf(activity.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val clicked = mutableListOf<Int>()
        val line = NavigationLine(activity, null)
        activity.setContentView(line)

        // The last lambda records each clicked index, so the test can show that none was clicked.
        line.setMenuItems(listOf(TextMenuItem(null), TextMenuItem(null)), null, 0, false, {}, { clicked += it })

        assertTrue(line.requestFocus())
        // The line passes the focus on to its first item.
        assertTrue(line.children.first().isFocused)
        assertEquals(emptyList<Int>(), clicked)
    }
}
