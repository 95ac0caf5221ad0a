/*
 * Runs the real purchase screens against the fake API server that HiltGraphApplication's graph
 * talks to. Each test signs in first, then polls the main looper for the fragments and states that
 * the app produces asynchronously. Every launched VodPurchaseActivity is kept in screens and torn
 * down after the test, and the Choreographer stays paused, so frames arrive only as await moves
 * the clock forward.
 */
package app.callbacks2

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import app.ui.model.UiResultState.Success
import app.vod.VodItem2
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.androidtv.ui.vod.purchase.VodPurchaseActivity
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.Vod
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferGroup
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import net.soldenia.androidtv.ComposeChoreographerReset
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import server.ApiStandIn
import server.HiltGraphApplication
import server.SharedStandIn
import server.signInOnStandIn
import java.time.Duration

/**
 * The VOD purchase screens as the details' Buy opens them, against the stand-in: the offer's button leads to the
 * purchase code, which the app first creates when the account has none, and the rental is refused while unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class VodPurchaseJobTest {
    /**
     * order = 0 makes this the outermost rule, so it wraps everything else the test sets up.
     */
    @get:Rule(order = 0) val reset = ComposeChoreographerReset()

    private val screens = mutableListOf<ActivityController<VodPurchaseActivity>>()

    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true) // the screen's endless animation: its frames come as the clock moves on

    /** The screens close: their animation would go on asking for frames in the next tests. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    /**
     * A getter, so the server's dispatcher is read again on each use rather than held in a field.
     */
    private val standIn get() = SharedStandIn.server.dispatcher as ApiStandIn

    /** Runs the main thread, its clock moving on, until [value] gives something (the app's IO runs on its own threads meanwhile). */
    private fun <T> await(value: () -> T?): T {
        // Up to 100 rounds of 100 ms of looper time plus 100 ms of real sleep, so about ten
        // seconds of each before the test fails.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Returns from await itself, not just from the lambda, because repeat is inline.
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("nothing came")
    }

    @Test
    fun aVodsSubscriptionButtonShowsItsProvidersOffers() {
        runBlocking { signInOnStandIn() }
        // Only this test, the one that opens the subscription offers, initialises
        // VodProviderService.
        VodProviderService.init(ServicePlanProvider())
        // One offer group: a TVOD offer from prov-1 at 399, then an SVOD offer with id 72 from
        // prov-2 at 999. The prices are in cents, since 399 is shown as 3.99 €.
        val vod = VodItem2(null, Vod(contentId = "v-3", title = "Le Chat du port", providerIds = listOf("prov-1", "prov-2"),
            providers = listOf(Provider(id = "prov-1", name = "Cinéma"), Provider(id = "prov-2", name = "Ciné+")),
            orderedOfferGroups = listOf(VodOfferGroup(listOf(VodOffer("of-3", VodOfferType.TVOD, "prov-1", null, 399),
                VodOffer("72", VodOfferType.SVOD, "prov-2", null, 999))))))
        val intent = Intent(ApplicationProvider.getApplicationContext(), VodPurchaseActivity::class.java).putExtra("VOD_KEY", vod)
        val activity = Robolectric.buildActivity(VodPurchaseActivity::class.java, intent).setup().also { screens += it }.get()
        // The selection fragment is added only after setup, so the test polls for it rather than
        // reading it at once.
        val selection = await { activity.supportFragmentManager.fragments.filterIsInstance<VodPurchaseSelectionFragment>().firstOrNull() }

        selection.binding.buttons.buttons[1].action() // the subscription's button, after "Rent for 3.99 €"
        val offers = await { activity.supportFragmentManager.fragments.filterIsInstance<SvodOffersFragment>().firstOrNull() }
        val model = ViewModelProvider(offers, activity.defaultViewModelProviderFactory)[SvodOffersViewModel::class.java]
        // stateFlow may hold a non-success value at first; the safe cast keeps polling until it is
        // a Success.
        val state = await { model.stateFlow.value as? Success<SvodOffersUiState> }.data
        assertEquals("prov-2", state.provider.id)
        // Only OfferUiState entries are compared, so other rows in offers are ignored; just the
        // SVOD offer, at 999, is expected.
        assertEquals(listOf("72" to 999), state.offers.filterIsInstance<OfferUiState>().map { it.offerId to it.price })
    }

    @Test
    fun theOffersButtonCreatesTheMissingCodeThenTheRentalIsRefusedWhileUnpaid() {
        runBlocking { signInOnStandIn() }
        // The account has no purchase code, which makes the code step start the creation screen.
        standIn.setPurchaseCode(null)
        val vod = VodItem2(null, Vod(contentId = "v-3", title = "Le Chat du port", providers = listOf(Provider(id = "prov-1", name = "Cinéma")),
            orderedOfferGroups = listOf(VodOfferGroup(listOf(VodOffer("of-3", VodOfferType.TVOD, "prov-1", null, 399))))))
        val intent = Intent(ApplicationProvider.getApplicationContext(), VodPurchaseActivity::class.java).putExtra("VOD_KEY", vod)
        val activity = Robolectric.buildActivity(VodPurchaseActivity::class.java, intent).setup().also { screens += it }.get()
        val selection = await { activity.supportFragmentManager.fragments.filterIsInstance<VodPurchaseSelectionFragment>().firstOrNull() }

        selection.binding.buttons.buttons.first().action() // "Rent for 3.99 €"
        val code = await { activity.supportFragmentManager.fragments.filterIsInstance<VodPurchaseCodeFragment>().firstOrNull() }
        // The creation screen is started for a result, so the test reads it from the shadow's
        // record and it never actually runs.
        val creation = await { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(CreatePurchaseCodeActivity::class.java.name, creation.intent.component?.className)

        // The server now holds 1357, as if the creation screen had saved it, before the same code
        // is typed.
        standIn.setPurchaseCode("1357") // what the creation screen sends
        code.binding.codeView.setText("1357")
        code.submitCode()
        // Even with the right code, the rental fails while unpaid and the app shows the generic
        // API error toast.
        assertEquals(activity.getString(R.string.api_error_message), await { ShadowToast.getTextOfLatestToast() })
        // No order for of-3 reached the server.
        assertTrue(standIn.orders.none { (it["offer"] as Map<*, *>)["id"] == "of-3" })
    }
}
