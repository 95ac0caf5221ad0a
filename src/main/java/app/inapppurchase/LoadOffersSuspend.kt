/*
 * Prepares the offer list for InAppPurchaseViewModel, then waits for billing readiness. Offers
 * come from saved state when present; otherwise they come from the offers service, keeping only
 * entries with an inApp part. An empty list emits an error and returns before billing events are
 * watched.
 */
package app.inapppurchase

import android.util.Log

import kotlinx.coroutines.flow.collectLatest

import net.soldenia.androidtv.R
import net.soldenia.core.repository.model.InAppPurchase
import net.soldenia.core.services.billing.BillingService
import net.soldenia.core.services.billing.BillingServiceEvent

import app.ui.model.StrResource
import event.SingleEvent

suspend fun loadOffers(viewModel: InAppPurchaseViewModel) {
    viewModel.inAppPurchaseOffers = viewModel.savedStateHandle.get<List<InAppPurchase>>("OFFERS_CODE_KEY")
        ?: viewModel.purchaseOffersService.getOffers().mapNotNull { productInfo ->
            productInfo.inApp?.run { InAppPurchase(productId, subscriptionId) }
        }

    if (viewModel.inAppPurchaseOffers.isEmpty()) {
        Log.w("InAppPurchaseViewModel", "inAppPurchaseOffers is empty!")
        viewModel.eventFlow.emit(
            SingleEvent(OnError(StrResource(R.string.error_generic)))
        )
        return
    }

    // This suspends for as long as the billing event flow runs. Each OnReady reruns
    // loadPlansAndOffers, and a newer event cancels a run still in progress.
    viewModel.billingService.events.collectLatest { collector ->
        when(collector) {
            is BillingServiceEvent.OnReady ->
            viewModel.loadPlansAndOffers()
            else -> Unit
        }
    }
}
