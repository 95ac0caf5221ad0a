/*
 * Turns purchase events into screen actions. Success sets RESULT_OK and closes the activity, while
 * failure shows an error toast.
 */
package app.inapppurchase

import android.app.Activity

import actions.ActionsParser

import event.SingleEvent

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.inapppurchase.FreeTvPurchaseActivity

suspend fun collectPurchaseEvents(
    events: SharedFlow<SingleEvent<FreeTvPurchaseEvent>>,
    activity: FreeTvPurchaseActivity
) {
    events.collectLatest { event ->
        when (event.getContentIfNotHandled()) {
            PurchaseSuccess -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            PurchaseFailure ->
                ActionsParser.showToast(activity, R.string.signup_confirm_subscription_error, true)
            null -> { /* ignore */ }
        }
    }
}
