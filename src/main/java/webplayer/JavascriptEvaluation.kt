/*
 * Runs a script in the player WebView and suspends until its result, passed through transform,
 * resumes the caller.
 */
package webplayer

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun javascriptEvaluation(
    webView: PlayerWebView,
    script: String,
    transform: (String) -> Any?,
): Any? = suspendCancellableCoroutine<Any?> { con ->
    webView.evaluateJavascript(
        script,
        TransformResultCallback(transform, con)
    )
}
