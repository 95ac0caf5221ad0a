/*
 * Asks the server whether the user has a subscription and stores the answer in shared preferences.
 * It then emits PurchaseSuccess or PurchaseFailure on the view model's event stream, after the
 * preference write.
 */
package app.inapppurchase

import android.util.Log

import event.SingleEvent

import kotlinx.coroutines.withContext

import net.soldenia.core.repository.ApiException

suspend fun refreshSubscription(viewModel: FreeTvPurchaseViewModel) {
    val hasSubscription = try {
        withContext(viewModel.ioDispatcher) {
            // This yields true only when both the response and its subscription are non-null. An
            // ApiException also counts as no subscription.
            viewModel.userRepository.getSubscription()?.run {
                subscription != null
            } ?: false
        }
    } catch (e: ApiException) {
        Log.e("FreeTvPurchaseViewModel", "Error while getting subscription!", e)
        false
    }

    viewModel.sharedPrefService.run {
        if (hasSubscription) {
            try {
                // This runs on the caller's dispatcher, not ioDispatcher. A refresh that throws is
                // only logged, and success is still recorded and emitted.
                viewModel.tokenService.rightsToken.refresh(false)
            } catch (e: ApiException) {
                Log.e("FreeTvPurchaseViewModel", "Refresh Token Rights failed !", e)
            }
            writeHasPremiumSubscription(true)
            viewModel.eventFlow.emit(SingleEvent(PurchaseSuccess))
        } else {
            Log.w("FreeTvPurchaseViewModel", "No Subscription found!")
            writeHasPremiumSubscription(false)
            viewModel.eventFlow.emit(SingleEvent(PurchaseFailure))
        }
    }
}
