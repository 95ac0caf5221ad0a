/*
 * Bounds the ready poll with withTimeout, turning expiry into a logged warning and false.
 */
package webplayer

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun CoroutineScope.playerReadyTimeout(
    timeout: Long,
    webView: PlayerWebView,
    timeDelay: Long,
): Boolean = try {
    withTimeout(timeout) {
        playerReadyCheck(webView, timeDelay)
    }
} catch (e: TimeoutCancellationException) {
    Log.w("PlayerWebView", "awaitPlayerReady: timeout delay passed")
    false
}
