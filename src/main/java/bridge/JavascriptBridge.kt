package bridge

import android.util.Log
import android.webkit.JavascriptInterface
import listeners.ErrorListener
import listeners.StateChangeListener as StateListener
/**
 * The Canal+ web player's calls into the app (`androidBridgeEvent` in the page): its state names,
 * its errors and the events of [JsEvent]. Runs on the WebView's bridge thread.
 */
class JavascriptBridge(
    private val stateListener: StateListener,
    private val errorListener: ErrorListener,
) {
    @JavascriptInterface
    fun onStateChanged(state: String) {
        stateListener.onStateChanged(state)
    }

    @JavascriptInterface
    fun onError(message: String) {
        errorListener.onError(message)
    }

    /** READY and TIME events are logged; the player reads positions and tracks itself. */
    @JavascriptInterface
    fun transmitEvent(event: String, content: String?) {
        Log.d("JavascriptBridge", "$event: $content")
    }
}
