/*
 * Adapts a WebView result callback to resume a coroutine with the transformed result string.
 */
package webplayer

import android.webkit.ValueCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TransformResultCallback(
    private val transform: (String) -> Any?,
    private val continuation: CancellableContinuation<Any?>,
) : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        // If transform throws, the coroutine is not resumed.
        continuation.resume(transform(value))
    }
}
