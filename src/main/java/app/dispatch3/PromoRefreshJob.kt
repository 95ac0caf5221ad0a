/*
 * Waits promoDelayMillis and then runs LiveDismissCoroutine on the main dispatcher. Cancelling
 * promoJob during the wait skips the dismissal.
 */
package app.dispatch3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun LivePlayerPresenter.promoRefresh(promoDelayMillis: Long) {
    delay(promoDelayMillis)
    withContext(
        mainDispatcher,
        LiveDismissCoroutine(this, null) as suspend CoroutineScope.() -> Any?,
    )
}
