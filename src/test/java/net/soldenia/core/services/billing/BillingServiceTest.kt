/*
 * Exercises BillingService against the Play billing client with no store present: connection
 * reports unavailable, status and plan queries fall back to unknown and empty, purchases are
 * checked for state and acknowledgement, and purchase-update results map to service events. Events
 * are read from the replay cache of the events flow.
 */
package net.soldenia.core.services.billing

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.model.InAppPurchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The device under Robolectric has no Play store, so the real billing client answers as a store
// that can't be reached: nothing is ever paid here.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingServiceTest {
    /**
     * A fresh service for each test, since JUnit creates the class once per test method.
     */
    private val service = BillingService(ApplicationProvider.getApplicationContext())

    /**
     * Returns the latest replayed event, or null when the cache is empty.
     */
    private fun lastEvent() = service.events.replayCache.lastOrNull()

    @Test
    fun deviceWithoutPlayBillingReportsUnavailableAndUnknownStatus() = runBlocking {
        service.startService()
        // Drains the main looper so callbacks queued there during startService run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(BillingServiceEvent.OnServiceUnavailable, lastEvent())
        // Unknown is not "not subscribed".
        assertNull(service.checkSubscriptionStatus(setOf("premium")))
        assertTrue(service.querySubscriptionPlan(listOf(InAppPurchase("premium", "monthly"))).isEmpty())

        service.disconnect()
        // After disconnect the replay cache holds no event, so earlier events aren't replayed to
        // later collectors.
        assertNull(lastEvent())
    }

    @Test
    fun purchaseIsConfirmedOnlyWhenTheStoreAcknowledgesIt() = runBlocking {
        // In the purchase JSON, purchaseState 4 is the billing library's pending state and 0 is
        // purchased.
        val pending = Purchase("""{"productIds":["premium"],"purchaseState":4,"purchaseToken":"t1"}""", "")
        // Pending purchases are skipped before the client is even needed.
        assertFalse(service.handlePurchase(pending))

        service.startService()
        shadowOf(Looper.getMainLooper()).idle()
        val unacknowledged = Purchase("""{"productIds":["premium"],"purchaseState":0,"purchaseToken":"t2","acknowledged":false}""", "")
        // A purchased but unacknowledged purchase still gives false while no store is reachable to
        // acknowledge it.
        assertFalse(service.handlePurchase(unacknowledged))
    }

    @Test
    fun purchaseUpdatesAreClassified() {
        // Reads the private listener field by reflection, so renaming that field breaks this test.
        val listener = BillingService::class.java.getDeclaredField("purchaseUpdateListener")
            .apply { isAccessible = true }.get(service) as PurchasesUpdatedListener
        fun report(code: Int): BillingServiceEvent? {
            // Each report passes a null purchase list, so only the response code decides the
            // event.
            listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), null)
            return lastEvent()
        }

        assertEquals(BillingServiceEvent.OnPurchaseCanceled, report(BillingResponseCode.USER_CANCELED))
        // An OK result without purchases is an error, never a purchase.
        assertEquals(BillingServiceEvent.OnPurchaseError, report(BillingResponseCode.OK))
        assertEquals(BillingServiceEvent.OnServiceDisconnected, report(BillingResponseCode.SERVICE_DISCONNECTED))
        assertEquals(BillingServiceEvent.OnPurchaseError, report(BillingResponseCode.ITEM_ALREADY_OWNED))
    }
}
