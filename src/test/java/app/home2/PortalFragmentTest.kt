package app.home2

import android.app.Application
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.vod.VodItem2
import java.security.Security
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.ScreenText
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import net.soldenia.core.services.SharedPrefService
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

/** The VOD partner's page draws the portal's rows and tiles; OK on a VOD's tile opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class PortalFragmentTest {
    @Test
    fun thePartnerPageShowsItsRowsAndAVodTileOpensItsDetails() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(app)
        runBlocking { signInOnStandIn() }
        VodProviderService.init(ServicePlanProvider())
        val intent = VodPartnerHomeActivity.createIntent(app, "vp-1", false, false)
        val activity = Robolectric.buildActivity(VodPartnerHomeActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        repeat(400) { // the page loads on the app's IO threads
            if ("La Vallée" !in ScreenText.collect(root)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
        }
        assertTrue(ScreenText.collect(root).toString(), ScreenText.collect(root).containsAll(listOf("Back", "Cinéma", "La Vallée", "Tout voir", "Sélection Cinéma")))

        clickable(root, "La Vallée")!!.config[SemanticsActions.OnClick].action!!.invoke()
        val opened = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(VodDetailsActivity::class.java.name, opened.component?.className)
        assertEquals("v-1", opened.getParcelableExtra("VOD_KEY", VodItem2::class.java)?.contentId)
    }

    /** The clickable node of the Compose tree under [view] that holds the text [text]. */
    private fun clickable(view: android.view.View, text: String): SemanticsNode? {
        fun SemanticsNode.find(): SemanticsNode? =
            if (SemanticsActions.OnClick in config && children.any { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }) this
            else children.firstNotNullOfOrNull { it.find() }
        if (view is ViewRootForTest) return view.semanticsOwner.unmergedRootSemanticsNode.find()
        return (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it), text) } }
    }
}
