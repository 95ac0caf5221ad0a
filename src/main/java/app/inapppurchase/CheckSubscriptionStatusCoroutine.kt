/*
 * Asks the billing service for the subscription status of every loaded offer's product. Each
 * subscribed purchase is then processed in its own coroutine; otherwise, offers are loaded.
 */
package app.inapppurchase

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.soldenia.core.services.billing.SubscriptionStatus

class CheckSubscriptionStatusCoroutine(private val viewModel: InAppPurchaseViewModel) {
    suspend operator fun invoke() {
        // The set drops duplicate product ids, and an empty offer list gives an empty set.
        val productIds = viewModel.inAppPurchaseOffers.map { it.productId }.toSet()
        val subscriptionStatus = viewModel.billingService.checkSubscriptionStatus(productIds)
        if (subscriptionStatus is SubscriptionStatus.Subscribed) {
            subscriptionStatus.purchases.forEach { purchase ->
                val purchaseToken = purchase.purchaseToken
                // Launched in viewModelScope, so invoke returns without waiting for activation.
                viewModel.viewModelScope.launch {
                    ProcessPurchaseCoroutine(viewModel, purchaseToken).invoke()
                }
            }
        } else {
            viewModel.viewModelScope.launch {
                loadOffers(viewModel)
            }
        }
    }
}
