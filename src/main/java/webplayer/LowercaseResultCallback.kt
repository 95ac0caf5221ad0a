package webplayer

import android.webkit.ValueCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LowercaseResultCallback(
    private val continuation: CancellableContinuation<Boolean>,
) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        // The waiting coroutine may already be cancelled (e.g. by a timeout)
        if (!continuation.isActive) {
            return
        }
        // Results arrive JSON-encoded, so both true and a quoted "true" count; null and every
        // other value resume false.
        continuation
            .resume(
                value?.trim()?.trim('\"')?.lowercase() == "true"
            )
    }
}
