package app.home2

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.model.StrResource
import java.time.Duration
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.androidtv.ComposeChoreographerReset
import net.soldenia.androidtv.ScreenText
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import server.CustomServerSetting
import server.SharedStandIn
import server.signInOnStandIn

/** The VOD partner's page by keys: its header (Back, Search) and rows show; OK on the first tile opens the portal's group. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class PortalFragmentTest {
    @get:Rule(order = 0) val reset = ComposeChoreographerReset()

    /** The main thread's next [millis], with the app's background work. */
    private fun run(millis: Long) {
        for (i in 0 until millis / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** Keys through the window's input queue, as the remote sends them. */
    private fun press(activity: Activity, vararg keys: Int) = keys.forEach {
        val root = activity.window.decorView.viewRootImpl
        // the device's next frame lays the page out (Compose lays out a change that keeps its size only when its
        // window draws, which Robolectric never does): the tiles have their places for the focus search
        activity.window.decorView.findFocus()?.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        run(500)
    }

    @Test
    fun thePartnerPageShowsItsRowsAndOkOnItsFirstTileOpensIt() {
        CustomServerSetting.write(SharedStandIn.server.url("/").toString())
        val app = RuntimeEnvironment.getApplication()
        runBlocking { signInOnStandIn() }
        val intent = VodPartnerHomeActivity.createIntent(app, "vp-1", false, false)
        val activity = Robolectric.buildActivity(VodPartnerHomeActivity::class.java, intent).setup().windowFocusChanged(true).get()
        for (i in 0 until 100) if ("La Vallée" in ScreenText.collect(activity.window.decorView)) break else run(100)
        val text = ScreenText.collect(activity.window.decorView)
        assertTrue("$text", text.containsAll(listOf("Back", "Search", "Cinéma", "La Vallée", "Tout voir")))

        // Down focuses the header's Back, down again the first tile (the portal's group); OK opens it
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(GroupDetailsActivity::class.java.name, opened?.component?.className)
        assertEquals("group-vp-1", opened.getStringExtra("GROUP_ID_KEY"))

        // the view model's error shows; its parental-code request reopens the portal behind the code
        val page = activity.supportFragmentManager.findFragmentByTag("vod_partner_home")!!
        val viewModel = ViewModelProvider(page)[VodViewModel::class.java]

        viewModel.viewModelScope.launch { viewModel._events.emit(ErrorState(StrResource(R.string.error_unknown))) }
        run(500)
        assertEquals(app.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())

        viewModel.viewModelScope.launch { viewModel._events.emit(CydaZaRequest) }
        run(500)
        val reopened = shadowOf(activity).nextStartedActivity
        assertEquals(VodPartnerHomeActivity::class.java.name, reopened?.component?.className)
        assertEquals("vp-1", reopened.getStringExtra("PORTAL_ID_KEY"))
        assertTrue(reopened.getBooleanExtra("NEED_PARENTAL_CODE_KEY", false))
        assertTrue(activity.isFinishing)
    }
}
