/*
 * Activates a purchase token on the IO dispatcher and reports the outcome on the view model's
 * event flow. A returned rights token is loaded into the token service, the premium flag is set,
 * and success is emitted. An already_subscribed API error refreshes rights and still counts as
 * success. Any other API error clears the premium flag and emits an error.
 */
package app.inapppurchase

import android.util.Log
import app.ui.model.StrResource
import event.SingleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException

class ProcessPurchaseCoroutine(
    private val viewModel: InAppPurchaseViewModel,
    private val purchaseToken: String
) {
    suspend operator fun invoke() {
        val ioDispatcher = viewModel.ioDispatcher
        val eventFlow = viewModel.eventFlow

        val rightsToken = try {
            withContext(ioDispatcher) {
                ActivateSubscriptionCoroutine(viewModel, purchaseToken).invoke()
            }
        } catch (e: ApiException) {
            if (e.code == "already_subscribed") {
                // The subscription is already active: refresh and report success
                Log.i("InAppPurchaseViewModel", "Handle api error already_subscribed")
                @Suppress("UNCHECKED_CAST")
                withContext(ioDispatcher, RefreshRightsLambda(viewModel, null) as suspend CoroutineScope.() -> Any)
                eventFlow.emit(SingleEvent(PurchaseSuccess))
                return
            } else {
                // Other API errors become a null token, so the error branch below runs.
                null
            }
        }

        val sharedPrefService = viewModel.sharedPrefService
        if (rightsToken != null) {
            viewModel.tokenService.rightsToken.load(rightsToken)
            sharedPrefService.writeHasPremiumSubscription(true)
            eventFlow.emit(SingleEvent(PurchaseSuccess))
        } else {
            sharedPrefService.writeHasPremiumSubscription(false)
            eventFlow.emit(
                SingleEvent(OnError(
                    StrResource(
                        2131952272
                    )
                ))
            )
        }
    }
}
