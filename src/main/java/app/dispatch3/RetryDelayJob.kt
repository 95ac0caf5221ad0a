/*
 * When no channel is playing, waits 2000 ms for auto retries or 400 ms otherwise, then runs
 * LiveResetCoroutine on mainDispatcher.
 */
package app.dispatch3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun LivePlayerPresenter.retryDelay(channelPlaying: Boolean, isAutoRetry: Boolean) {
    if (!channelPlaying) {
        delay(if (isAutoRetry) 2000L else 400L)
    }
    withContext(mainDispatcher, LiveResetCoroutine(this, null) as suspend CoroutineScope.() -> Any?)
}
