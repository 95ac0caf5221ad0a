package purchase

import app.inapppurchase.PurchaseResult
import app.inapppurchase.PurchaseResultCollector
import event.SingleEvent
import kotlinx.coroutines.flow.SharedFlow
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity

/**
 * Hands each purchase result of the in-app purchase screen to [PurchaseResultCollector], which
 * finishes the screen with the outcome. Suspends while the screen collects.
 */
suspend fun handlePurchaseResults(events: SharedFlow<*>, activity: InAppPurchaseActivity) {
    val collector = PurchaseResultCollector(activity)
    events.collect {
        @Suppress("UNCHECKED_CAST")
        collector.emit(it as SingleEvent<PurchaseResult>)
    }
}
