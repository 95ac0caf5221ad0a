/*
 * Runs PageViewModel and VodRepository against the server that signInOnStandIn signs into. Each
 * view-model test builds PageViewModel from the app's service objects, with the VOD id under
 * VOD_ID_KEY in a SavedStateHandle. It collects requestFlow into a list before calling refresh,
 * then polls with await for uiState, for the buttons in pendingIds and for the events. The trailer
 * test calls VodRepository directly for the VOD home and the trailers' playback info.
 */
package app.home

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.events.LaunchVod
import app.events.ProgramEvent
import app.playback.SvodPlaybackPlayerData
import app.program.VodProgram
import java.security.Security
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.R
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.VodCollectionType
import app.auth.login.PictureOrientation
import app.vod.VodItem2
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.signInOnStandIn

/**
 * The VOD jobs against the API-server stand-in, whose account has bought nothing: a VOD's details offer its purchase
 * with the VOD's offers, and a VOD that the plan includes is watched through its offer; the home's trailer row's VODs
 * play their trailers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VodJobsTest {
    /** Signs in as the pairing screen does and loads the service plan and rights as the app's start-up does. */
    @Before
    fun signIn() = runBlocking {
        // The provider is added only when none is registered under this name, so each @Before run
        // after the first reuses it.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(ApplicationProvider.getApplicationContext<Application>())
        signInOnStandIn()
        VodProviderService.init(ServicePlanProvider())
    }

    /** Runs the main thread until [value] gives something (the app's IO runs on its own threads meanwhile). */
    private fun <T> await(value: () -> T?): T {
        // With 100 rounds of 100 ms sleep, await gives up after about 10 seconds of real time, not
        // counting the time the idles take.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("nothing came")
    }

    @Test
    fun aLockedVodsDetailsOpenItsPurchaseWithItsOffersAndProvider() {
        val model = PageViewModel(Dispatchers.Default, Dispatchers.IO, TokenService, SharedPrefService, VodProviderService,
            ParentalTokenService, PageRepository, UserRepository, SavedStateHandle(mapOf("VOD_ID_KEY" to "v-2")))
        val events = mutableListOf<ProgramEvent>()
        // On Unconfined, the collector starts right away in this thread, so it is subscribed
        // before refresh can emit anything.
        GlobalScope.launch(Dispatchers.Unconfined) { model.requestFlow.collect { events += it } }

        model.refresh()

        // as? yields null until uiState becomes a VodProgram, which keeps await polling.
        val program = await { model.uiState.value as? VodProgram }
        assertEquals("Orbite", program.title)
        // Clicks the button whose text is the buy-content string resource, once that button has
        // appeared.
        await { model.pendingIds.value.firstOrNull { it.text == R.string.buy_vod_content_cta } }.onClick()
        val vod = await { events.filterIsInstance<NavigateToVodPurchase>().firstOrNull() }.vodItem
        // Each offer is reduced to an (id, price) pair, so the expected list is one offer, of-2,
        // at 699.
        assertEquals(listOf("of-2" to 699), vod.offers!!.map { it.id to it.price })
        assertEquals(listOf("prov-1"), vod.providers!!.map { it.id })
    }

    @Test
    fun aVodThatThePlanIncludesIsWatchedThroughItsOfferWithItsPlaybackInfo() {
        val model = PageViewModel(Dispatchers.Default, Dispatchers.IO, TokenService, SharedPrefService, VodProviderService,
            ParentalTokenService, PageRepository, UserRepository, SavedStateHandle(mapOf("VOD_ID_KEY" to "v-4")))
        val events = mutableListOf<ProgramEvent>()
        GlobalScope.launch(Dispatchers.Unconfined) { model.requestFlow.collect { events += it } }

        model.refresh()

        // takeIf turns an empty list into null, so await keeps polling until the buttons arrive.
        val buttons = await { model.pendingIds.value.takeIf { it.isNotEmpty() } }
        // The only button is watch: there is no purchase button, because the plan includes this
        // VOD.
        assertEquals(listOf(R.string.program_menu_watch), buttons.map { it.text })
        buttons[0].onClick()
        val launch = await { events.filterIsInstance<LaunchVod>().firstOrNull() }
        // The launch's player data must be the SVOD kind, and it carries the offer id of-4.
        assertEquals("of-4", (launch.playbackPlayerData as SvodPlaybackPlayerData).offerId)
        assertTrue(launch.playbackInfo!!.mediaUrl!!.endsWith("media/v-4.mpd"))
    }

    @Test
    fun theVodHomesTrailerRowsVodsPlayTheirTrailers() = runBlocking {
        // single fails if the home has no TRAILERS row or more than one.
        val row = VodRepository.getVodHome()!!.single { it.type == VodCollectionType.TRAILERS }
        for (entry in row.entries!!) {
            // as the row's trailer starter asks for it: the VOD's last trailer id
            val trailer = VodItem2(entry.pictures, entry.vod, PictureOrientation.TRAILER).trailerIds!!.last()
            val info = VodRepository.getVodTrailerPlaybackInfo(trailer)!!
            // Each trailer's media URL ends with the contentId of the VOD it belongs to.
            assertTrue(info.mediaUrl!!.endsWith("media/${entry.vod!!.contentId}.mpd"))
        }
        // Checked after the loop, the size makes an empty row fail, since the loop alone would
        // pass on no entries.
        assertEquals(2, row.entries!!.size)
    }
}
