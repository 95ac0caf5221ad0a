/*
 * Loads the channel offers for an account and either shows them in PlayerPurchaseActivity or
 * closes it. The repository call runs on the scope's dispatcher, and its result is handled back in
 * the caller's context. An ApiException is sorted by code into three outcomes: account-level codes
 * open ErrorActivity, already_subscribed refreshes subscriptions and returns result code 2, and
 * any other code shows a generic subscribe error. The empty-offer path and every failure branch
 * finish the activity, while exceptions other than ApiException propagate.
 */
package player.purchase.selection

import android.content.Intent
import app.error.ErrorMapper
import app.ui.model.StrResource
import app.ui.showMessage
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository

internal suspend fun PurchaseScope.purchaseResultCoroutine(accountId: String) {
    // dataSource must be a PlayerPurchaseActivity, so a scope built with one of the fragment
    // constructors makes this cast throw.
    val activityContext = dataSource as PlayerPurchaseActivity
    try {
        val offers = withContext(dispatcher) {
            SubscriptionRepository.channelOffers(accountId)
        }

        if (offers.isNotEmpty()) {
            activityContext.showOffers(offers = offers)
        } else {
            // No offer available, destroy activity
            activityContext.showMessage(StrResource(R.string.player_purchase_service_subscribe_subscribe_error))
            activityContext.finish()
        }
    } catch (apiException: ApiException) {
        when (apiException.code) {
            // Display error, destroy activity
            "suspended_account",
            "closed_account",
            "subscription_denied_on_platform",
            "pending_account",
            "web_subscription_only",
            "config_is_null" -> {
                activityContext.startActivity(
                    Intent(activityContext, ErrorActivity::class.java)
                        .putExtra("API_EXCEPTION_KEY", apiException)
                )
                activityContext.finish()
            }
            // Refresh subscriptions and destroy activity
            "already_subscribed" -> {
                // The coroutine waits for the refresh to finish before it shows the message and
                // sets the result.
                withContext(dispatcher) { refreshSubscriptions() }
                // Display an error with 'already_subscribed'
                activityContext.showMessage(
                    ErrorMapper.toMessage(apiException)
                )
                // Result code 2: the offer is already subscribed
                activityContext.setResult(2)
                activityContext.finish()
            }
            // Default API error, destroy activity
            else -> {
                activityContext.showMessage(StrResource(R.string.player_purchase_service_subscribe_subscribe_error))
                activityContext.finish()
            }
        }
    }
}
