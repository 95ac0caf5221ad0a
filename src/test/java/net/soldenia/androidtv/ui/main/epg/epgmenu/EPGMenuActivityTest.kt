/*
 * Opens EPGMenuActivity with 0 under "EPG_CONTROLLER_FRAGMENT_KEY" and finds its EpgDaysFragment
 * and that fragment's button column. The test calls one day's action directly rather than through
 * keys. The activity must then be finishing and return the picked day as a Calendar under
 * "EPG_SELECTED_DAY".
 */
package net.soldenia.androidtv.ui.main.epg.epgmenu

import android.content.Intent
import android.icu.util.Calendar
import android.os.Looper
import app.errors.EpgDaysFragment
import net.soldenia.androidtv.R
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication

/** The guide's menu (the Guide tab's "Guide menu"): its day list hands the chosen day back to the guide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class EPGMenuActivityTest {
    @Test
    fun aDayPickedInTheGuideMenuGoesBackToTheGuide() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EPGMenuActivity::class.java).putExtra("EPG_CONTROLLER_FRAGMENT_KEY", 0)
        val activity = Robolectric.buildActivity(EPGMenuActivity::class.java, intent).setup().get()
        // Runs pending main-thread work so the fragment's view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val days = activity.supportFragmentManager.findFragmentById(R.id.container) as EpgDaysFragment
        val column = days.requireView().findViewById<ComposeButtonColumnView>(R.id.daysColumn)

        // 13 days around today: the eighth is tomorrow
        assertEquals(13, column.buttons.size)
        column.buttons[7].action()

        assertTrue(activity.isFinishing)
        val picked = shadowOf(activity).resultIntent.getSerializableExtra("EPG_SELECTED_DAY") as Calendar
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // Only the day of the year is compared, so the time of day and the year in the returned
        // Calendar are not checked.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), picked.get(Calendar.DAY_OF_YEAR))
    }
}
