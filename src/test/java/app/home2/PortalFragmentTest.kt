package app.home2

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ScreenText
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn

/** The VOD partner's page: its header (Back, Search) and its rows with their tiles show. */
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

    @Test
    fun thePartnerPageShowsItsHeaderAndRows() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { signInOnStandIn() }
        VodProviderService.init(ServicePlanProvider())
        val intent = VodPartnerHomeActivity.createIntent(app, "vp-1", false, false)
        val activity = Robolectric.buildActivity(VodPartnerHomeActivity::class.java, intent).setup().windowFocusChanged(true).get()
        for (i in 0 until 100) if ("La Vallée" in ScreenText.collect(activity.window.decorView)) break else run(100)
        val text = ScreenText.collect(activity.window.decorView)
        assertTrue("$text", text.containsAll(listOf("Back", "Search", "Cinéma", "La Vallée", "Tout voir")))
    }
}
