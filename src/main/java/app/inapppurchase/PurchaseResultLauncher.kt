package app.inapppurchase

import events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity

class PurchaseResultLauncher(
    private val flow: Flow<Event<PurchaseResult>>,
    private val activity: InAppPurchaseActivity
) {
    suspend fun launch() {
        // collectLatest cancels an unfinished emit when a newer event arrives.
        flow.collectLatest { PurchaseResultCollector(activity).emit(it) }
    }
}
