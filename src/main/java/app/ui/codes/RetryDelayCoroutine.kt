/*
 * Shows the remaining retry delay on the main thread only when some remains.
 */
package app.ui.codes

import kotlinx.coroutines.withContext

suspend fun EditPurchaseCodeViewModel.retryDelayCoroutine() {
    val remainingDelay = retryPolicy.remainingDelay()
    if (remainingDelay > 0L) {
        withContext(mainDispatcher) {
            activity.showRemainingDelay(remainingDelay)
        }
    }
}
