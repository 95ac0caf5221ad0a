/*
 * Suspends for the delay, then refreshes the lock corner's state. Cancelling the coroutine during
 * the delay skips the refresh.
 */
package app.tv.ui

import kotlinx.coroutines.delay
import net.soldenia.androidtv.ui.views.LockCorner

/** Waits [delayMillis], then updates [lockCorner]. */
internal suspend fun lockCornerHideTask(delayMillis: Long, lockCorner: LockCorner) {
    delay(delayMillis)
    lockCorner.updateState()
}
