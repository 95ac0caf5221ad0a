/*
 * Turns a purchase result event into the activity's result and closes the activity. Success
 * returns RESULT_OK. An error first shows its message, then returns RESULT_CANCELED.
 */
package app.inapppurchase

import android.app.Activity
import event.SingleEvent
import app.ui.showMessage
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity

class PurchaseResultCollector(private val activity: InAppPurchaseActivity) {

    suspend fun emit(event: SingleEvent<PurchaseResult>) {
        when (val value = event.getContent()) {
            PurchaseSuccess -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            is OnError -> {
                activity.showMessage(value.message)
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            // Null content from getContent is ignored, so the activity stays open.
            null -> Unit
        }
    }
}
