package app.home

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.events.LaunchVod
import app.events.ProgramEvent
import app.playback.SvodPlaybackPlayerData
import app.program.VodProgram
import app.ui.codes.AccountViewModel
import app.ui.codes.RepositoryCallback
import java.security.Security
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.purchasecode.createPurchaseCode
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ApiStandIn
import server.SharedStandIn
import server.signInOnStandIn
import store.PurchaseCodeStore

/**
 * The VOD jobs against the API-server stand-in, whose account has bought nothing: a VOD's details offer its purchase
 * with the VOD's offers, the purchase code is created by the app when the account has none, and a purchase goes
 * through only with the right code and a paid offer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VodJobsTest {
    private val standIn get() = SharedStandIn.server.dispatcher as ApiStandIn

    /** Signs in as the pairing screen does and loads the service plan and rights as the app's start-up does. */
    @Before
    fun signIn() = runBlocking {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(ApplicationProvider.getApplicationContext<Application>())
        signInOnStandIn()
        VodProviderService.init(ServicePlanProvider())
    }

    /** Runs the main thread until [value] gives something (the app's IO runs on its own threads meanwhile). */
    private fun <T> await(value: () -> T?): T {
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
        GlobalScope.launch(Dispatchers.Unconfined) { model.requestFlow.collect { events += it } }

        model.refresh()

        val program = await { model.uiState.value as? VodProgram }
        assertEquals("Orbite", program.title)
        await { model.pendingIds.value.firstOrNull { it.text == R.string.buy_vod_content_cta } }.onClick()
        val vod = await { events.filterIsInstance<NavigateToVodPurchase>().firstOrNull() }.vodItem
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

        val buttons = await { model.pendingIds.value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(R.string.program_menu_watch), buttons.map { it.text })
        buttons[0].onClick()
        val launch = await { events.filterIsInstance<LaunchVod>().firstOrNull() }
        assertEquals("of-4", (launch.playbackPlayerData as SvodPlaybackPlayerData).offerId)
        assertTrue(launch.playbackInfo!!.mediaUrl!!.endsWith("media/v-4.mpd"))
    }

    @Test
    fun theAppCreatesTheMissingPurchaseCodeAndAPurchaseNeedsItAndAPaidOffer() {
        standIn.setPurchaseCode(null)
        assertFalse(runBlocking { PurchaseCodeStore.hasPurchaseCode() })
        assertEquals("undefined_purchase_code", assertThrows(ApiException::class.java) {
            runBlocking { UserRepository.purchaseVod("of-1", "1357", 499) }
        }.code)

        // CreatePurchaseCodeActivity's request
        var created: Any? = null
        val screen = object : RepositoryCallback {
            override fun onSuccess() { created = true }
            override fun onError(error: ApiException) { created = error }
        }
        AccountViewModel(screen, UserRepository, Dispatchers.IO, Dispatchers.Default, Dispatchers.Main).createPurchaseCode("1357")
        assertEquals(true, await { created })
        assertTrue(runBlocking { PurchaseCodeStore.hasPurchaseCode() })

        // VodPurchaseCodeFragment's purchase (purchaseVodResult): a wrong code is refused with the attempts left
        val wrong = assertThrows(ApiException::class.java) { runBlocking { UserRepository.purchaseVod("of-1", "0000", 499) } }
        assertEquals("bad_purchase_code" to 2, wrong.code to wrong.badPurchaseCode?.attemptsLeft)
        assertThrows(ApiException::class.java) { runBlocking { UserRepository.purchaseVod("of-1", "1357", 499) } }
        standIn.setPaid("of-1")
        assertEquals("v-1", runBlocking { UserRepository.purchaseVod("of-1", "1357", 499) }.vodPurchase?.vod?.contentId)
    }
}
