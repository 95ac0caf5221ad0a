/*
 * Runs two home screen jobs on Robolectric after signing in or loading channels.
 * ChannelNumberDialog gathers the remote's digits and sends them as one string once the wait after
 * the last digit has passed. A "view more" intent opens ShowMoreGridActivity on the whole "Replay"
 * line, with the clicked position selected. Both tests advance the main looper by hand, because
 * the dialog's wait and the grid's loading only progress when it runs.
 */
package app.coroutines

import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.BaseGridView
import app.replay.HomeRoute
import app.tv.ui.ChannelNumberDialog
import app.tv.ui.SubMenuToolbarData
import intents.ShowMoreGridIntents
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.loadChannelsFromStandIn
import server.signInOnStandIn

/** The home's jobs against the stand-in: the remote's digits and a line's "view more". */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class HomeJobsTest {
    @Test
    fun theTypedNumberGoesOutAsTextASecondAfterTheLastDigitThenTheDialogHidesAndTheNextNumberStartsAfresh() {
        // Signs in first, and the suspend call is run to completion before the dialog is built.
        runBlocking { signInOnStandIn() }
        val typed = mutableListOf<String>()
        // The dialog needs a set-up FragmentActivity, and its callback collects every string it
        // sends.
        val dialog = ChannelNumberDialog(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()) { typed += it }

        dialog.handleKeyCode(KeyEvent.KEYCODE_1)
        dialog.handleKeyCode(KeyEvent.KEYCODE_2)
        // Moves the main looper's clock 1.1 s past the last digit, beyond the one-second wait, so
        // "12" is sent exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(listOf("12"), typed)
        assertFalse(dialog.isShowing)
        // Once hidden, the dialog lets the other keys through
        assertFalse(dialog.handleKeyCode(KeyEvent.KEYCODE_DPAD_DOWN))

        // A digit after the dialog has hidden starts a new number, so "3" is sent rather than
        // "123".
        dialog.handleKeyCode(KeyEvent.KEYCODE_3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(listOf("12", "3"), typed)
    }

    @Test
    fun aLinesViewMoreOpensTheWholeLineInTheShowMoreGridAtTheClickedPosition() {
        // The grid's line needs the channels loaded and the VOD provider set before the activity
        // starts.
        runBlocking { loadChannelsFromStandIn() }
        VodProviderService.init(ServicePlanProvider())
        // RowClickCallback's intent for the "Replay" line's view-more tile, at position 10
        val intent = ShowMoreGridIntents.gridIntent(
            RuntimeEnvironment.getApplication(), SubMenuToolbarData("Replay", null), 10, HomeRoute("Replay"), false, false, false
        )
        // The grid is read from the set-up activity's view.
        val grid = Robolectric.buildActivity(ShowMoreGridActivity::class.java, intent).setup().get()
            .findViewById<BaseGridView>(R.id.grid_view)
        // Polls up to 100 times, idling the main looper and sleeping 50 ms each time, until the
        // adapter holds items; the sleep lets work on other threads progress.
        for (i in 0 until 100) {
            if ((grid.adapter?.itemCount ?: 0) > 0) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The stand-in's "Replay" line holds twelve replays; the home's line shows ten and the tile.
        assertEquals(12, grid.adapter!!.itemCount)
        // The selected position equals the position 10 passed to gridIntent.
        assertEquals(10, grid.selectedPosition)
    }
}
