package app.home2

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.vod.VodItem2
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ScreenText
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn

/** The VOD partner's page by keys: its header and rows show, and OK on a VOD's tile opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PortalFragmentTest {
    /** The main thread's next [millis], with the app's background work. */
    private fun run(millis: Long) {
        for (i in 0 until millis / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** A key through the window's input queue, as the remote sends it. */
    private fun press(activity: Activity, vararg keys: Int) = keys.forEach {
        val root = activity.window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        run(500)
    }

    @Test
    fun thePartnerPageShowsItsRowsAndOkOnAVodsTileOpensItsDetails() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { signInOnStandIn() }
        VodProviderService.init(ServicePlanProvider())
        // a box's window, driven by the remote, is not in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val intent = VodPartnerHomeActivity.createIntent(app, "vp-1", false, false)
        val activity = Robolectric.buildActivity(VodPartnerHomeActivity::class.java, intent).setup().windowFocusChanged(true).get()
        for (i in 0 until 100) if ("La Vallée" in ScreenText.collect(activity.window.decorView)) break else run(100)
        val text = ScreenText.collect(activity.window.decorView)
        assertTrue("$text", text.containsAll(listOf("Back", "Search", "Cinéma", "La Vallée", "Tout voir")))

        // Down enters the page at its header (Back), down again reaches the first tile
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        var opened = shadowOf(activity).nextStartedActivity
        // the host's missing network opens its error screen first
        if (opened?.component?.className == ErrorActivity::class.java.name) opened = shadowOf(activity).nextStartedActivity
        assertEquals(VodDetailsActivity::class.java.name, opened?.component?.className)
        assertEquals("v-1", opened.getParcelableExtra("VOD_KEY", VodItem2::class.java)?.contentId)
    }
}
