/*
 * Runs the progress animation for the remaining retry delay, and does nothing when the delay is
 * zero or less.
 */
package player.purchase.selection

import app.ui.codes.RetryDelay
import kotlinx.coroutines.withContext

internal suspend fun PlayerPurchaseCodePresenter.pollingCoroutine() {
    (source as RetryDelay).remainingDelay().takeIf { it > 0 }?.let { remainingDelay ->
        withContext(dispatcher) { animatedProgressView(remainingDelay) }
    }
}
