/*
 * Collects purchase results with collectLatest, so a newer event cancels handling of the previous
 * one, and passes each event to a fresh collector.
 */
package app.inapppurchase

import event.SingleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity

class PurchaseResultLauncher(
    private val flow: Flow<SingleEvent<PurchaseResult>>,
    private val activity: InAppPurchaseActivity
) {
    suspend fun launch() {
        flow.collectLatest { PurchaseResultCollector(activity).emit(it) }
    }
}
