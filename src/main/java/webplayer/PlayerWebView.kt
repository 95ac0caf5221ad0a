/*
 * Configures a WebView for an in-page player and relays its JavaScript events to Kotlin listeners.
 * The constructor registers a bridge object named androidBridgeEvent, enables JavaScript, storage
 * and autoplay, and accepts cookies. Once the page's player exists, attachEventListeners injects
 * one addEventListener script per JsEvent whose handler calls the bridge's transmitEvent. State
 * and error callbacks this view receives are passed on to the public listener lists.
 */
package webplayer

import bridge.JavascriptBridge
import bridge.JsEvent
import listeners.ErrorListener
import listeners.StateChangeListener as StateListener
import android.content.Context
import android.graphics.Color
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.player.web.PlayerChromeClient
import org.json.JSONException

class PlayerWebView(context: Context) : WebView(context), StateListener, ErrorListener {

    private val client = PlayerWebViewClient()
    private val scriptPrefix = "javascript:"
    val stateListeners = arrayListOf<StateListener>()
    val errorListeners = arrayListOf<ErrorListener>()

    init {
        // The view is passed as both bridge arguments; the name must match the one the injected
        // handlers call.
        addJavascriptInterface(JavascriptBridge(this, this), "androidBridgeEvent")
        isFocusable = false
        webViewClient = client
        webChromeClient = PlayerChromeClient()
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setBackgroundColor(Color.BLACK)
        scrollBarStyle = SCROLLBARS_INSIDE_INSET
        isScrollbarFadingEnabled = false
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // false clears only the in-memory resource cache, leaving disk files.
        clearCache(false)

        settings.run {
            javaScriptEnabled = true
            useWideViewPort = false
            builtInZoomControls = false
            setSupportMultipleWindows(false)
            setSupportZoom(true)
            setNeedInitialFocus(true)
            domStorageEnabled = true
            loadsImagesAutomatically = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            // Lets the player start media without a user tap.
            mediaPlaybackRequiresUserGesture = false
            blockNetworkLoads = false
            allowContentAccess = true
            allowFileAccess = true
        }

        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(this@PlayerWebView, true)
        }
    }

    private fun setJsEventsListener(event: JsEvent) {
        // For READY the injected script is player.addEventListener('<eventName>', function (obj)
        // {androidBridgeEvent.transmitEvent('READY', obj)}); TIME instead passes
        // JSON.stringify(obj), so the object arrives as a string.
        val handler = { content: String -> "androidBridgeEvent.transmitEvent('${event.name}', $content)" }
        // The when is exhaustive, so a new JsEvent constant needs its own branch here.
        val js = when (event) {
            JsEvent.READY -> "function (obj) {${handler("obj")}}"
            JsEvent.TIME -> "function (obj) {${handler("JSON.stringify(obj)")}}"
        }
        evaluateJavascript("player.addEventListener('${event.eventName}', $js)", null)
    }

    /**
     * The scripts call player directly, so run this after defaultFlag reports true; otherwise the
     * page throws and no listener is registered.
     */
    fun attachEventListeners() {
        JsEvent.entries.onEach {
            setJsEventsListener(it)
        }
    }

    override fun onStateChanged(state: String) {
        // Iterating a copy lets a listener add or remove listeners during dispatch without a
        // ConcurrentModificationException.
        stateListeners.toList().onEach { stateListeners ->
            stateListeners.onStateChanged(state)
        }
    }

    @Throws(JSONException::class)
    override fun onError(message: String) {
        errorListeners.onEach {
            it.onError(message)
        }
    }

    fun setListener(listener: WebViewListener) {
        client.listener = listener
    }

    companion object {
        // Evaluates to true once the page exposes a player object with addEventListener
        const val defaultFlag =
            "(function(){\n  try {\n    if (typeof player !== 'undefined' && typeof player.addEventListener === 'function') return true;\n    if (typeof window !== 'undefined' && window.player && typeof window.player.addEventListener === 'function') return true;                \n    return false;\n  } catch(e) { \n     return false; \n  }\n})();"

    }

}
