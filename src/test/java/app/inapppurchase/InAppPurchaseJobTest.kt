package app.inapppurchase

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import device.StoreStandIn
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ComposeChoreographerReset
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity
import net.soldenia.core.repository.model.InAppPurchase
import net.soldenia.core.services.InAppPurchaseOffersService
import net.soldenia.core.services.billing.BillingServiceEvent
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import server.ApiStandIn
import server.HiltGraphApplication
import server.SharedStandIn
import server.signInOnStandIn

/**
 * The store's purchase screen as a locked channel's in-app offer opens it for the other account kind, against the
 * API-server stand-in and the store stand-in: the service plan's offer shows with the store's price, and Subscribe asks
 * the store, which answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class InAppPurchaseJobTest {
    @get:Rule(order = 0) val reset = ComposeChoreographerReset()

    private val standIn get() = SharedStandIn.server.dispatcher as ApiStandIn

    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Runs the main thread, its clock moving on, until [value] gives something (the store answers on its own threads). */
    private fun <T> await(value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing came")
    }

    @Test
    fun theStoresScreenShowsTheOfferWithItsPriceAndTheStoreAnswersSubscribeUnpaid() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StoreStandIn.install(app)
        standIn.setProvider("freeoa")
        try {
            val servicePlan = ServicePlanProvider()
            runBlocking { signInOnStandIn(); servicePlan.getServicePlan() } // as the app's start-up fetches it
            InAppPurchaseOffersService.init(servicePlan)
            val intent = Intent(app, InAppPurchaseActivity::class.java)
                .putParcelableArrayListExtra("OFFERS_CODE_KEY", arrayListOf(InAppPurchase("quatre_monthly", "quatre")))
            val screen = Robolectric.buildActivity(InAppPurchaseActivity::class.java, intent).setup()
            val activity = screen.get()
            val model = ViewModelProvider(activity)[InAppPurchaseViewModel::class.java]
            val offer = await { (model.stateFlow.value as? Ready)?.offers?.singleOrNull() as InAppOffer? }
            assertEquals("Quatre", offer.offerName)
            assertEquals("4.99 € per month", offer.subscribeActionText.resolve(activity))
            assertEquals(listOf("Quatre live, without ads"), offer.availableAdvantages)

            model.startPurchase(activity, offer.productId, false)
            assertEquals(BillingServiceEvent.OnPurchaseError, await {
                model.billingService.events.replayCache.lastOrNull()?.takeIf { it != BillingServiceEvent.OnReady }
            })
            assertFalse(activity.isFinishing) // nothing bought: the offers stay
            screen.pause().stop().destroy()
        } finally {
            standIn.setProvider(null)
        }
    }
}
