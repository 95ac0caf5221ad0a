/*
 * Polls the page with defaultFlag until it reports a ready player, suspending on each WebView
 * callback and waiting timeDelay milliseconds between polls.
 */
package webplayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun CoroutineScope.playerReadyCheck(
    webView: PlayerWebView,
    timeDelay: Long,
): Boolean {
    while (isActive) {
        val ready = suspendCancellableCoroutine<Boolean> { con ->
            webView.evaluateJavascript(
                PlayerWebView.defaultFlag,
                LowercaseResultCallback(con)
            )
        }

        if (ready) {
            return true
        }
        // With timeDelay 200 and readiness on the third poll, two delays pass.
        delay(timeDelay)
    }
    return false
}
