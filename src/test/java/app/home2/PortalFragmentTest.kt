package app.home2

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.ui.model.Str
import app.vod.VodItem2
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn

/** The VOD partner's page holds the portal's rows and tiles; OK on a VOD's tile opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class PortalFragmentTest {
    @Test
    fun thePartnerPageHoldsItsRowsAndAVodTileOpensItsDetails() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { signInOnStandIn() }
        VodProviderService.init(ServicePlanProvider())
        val intent = VodPartnerHomeActivity.createIntent(app, "vp-1", false, false)
        val activity = Robolectric.buildActivity(VodPartnerHomeActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("vod_partner_home") as PortalFragment
        val state = ViewModelProvider(page.viewModelStore, activity.defaultViewModelProviderFactory, page.defaultViewModelCreationExtras)[VodViewModel::class.java].state
        repeat(400) { // the page loads on the app's IO threads
            if (state.value.categoryList.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
        }
        val rows = state.value.categoryList
        assertEquals(listOf(Str("Cinéma"), Str("Tout voir")), rows.map { it.title })
        assertEquals("La Vallée", rows[0].items[0].content?.title)

        page.openItem(rows[0].items[0], state.value.provider)
        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(VodDetailsActivity::class.java.name, opened.component?.className)
        assertEquals("v-1", opened.getParcelableExtra("VOD_KEY", VodItem2::class.java)?.contentId)
    }
}
