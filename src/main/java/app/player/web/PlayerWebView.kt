/*
 * A WebView that hosts a JavaScript player page and exposes the player's state to Kotlin. An
 * EventBridge registered as androidEventBridge is given the Json decoder and this view, so it can
 * reach the public mutable channels and state flows declared here. Callers read their read-only
 * views instead. Commands go the other way, as player.* calls run through evaluateJavascript. init
 * sets up the bridge, clients, settings and cookies before the page URL is loaded.
 */
package app.player.web

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.webview.serializers.PositionInfo
import js.bridge.EventBridge
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import org.json.JSONObject
import webplayer.PlayerWebViewClient

class PlayerWebView(context: Context) : WebView(context) {
  /**
   * Unknown keys in payloads from the page are ignored rather than failing the decode.
   */
  val bridge = Json { ignoreUnknownKeys = true }
  private val client = PlayerWebViewClient { onPlayerPageLoaded() }

  /**
   * Unlimited channels never suspend or drop on send, so page events queue until read. Each value
   * goes to exactly one receiver.
   */
  val consoleLogFlow = Channel<Any>(Channel.UNLIMITED)
  val consoleLog: ReceiveChannel<Any> = consoleLogFlow

  val pageLoadedFlow = Channel<Any>(Channel.UNLIMITED)
  val playerWebViewPageLoaded: ReceiveChannel<Any> = pageLoadedFlow

  /**
   * Starts as null, so setMaxVideoBitrate treats the player as not started until the value becomes
   * true.
   */
  val playerStartedState = MutableStateFlow<Boolean?>(null)
  var pendingMaxBitrate: Int? = null
  val playerStarted: StateFlow<Boolean?> = playerStartedState.asStateFlow()

  /**
   * Starts as STOPPED before the page reports any state.
   */
  val stateFlow = MutableStateFlow("STOPPED")
  val state: StateFlow<String> = stateFlow.asStateFlow()

  val errorFlow = Channel<Any>(Channel.UNLIMITED)
  val error: ReceiveChannel<Any> = errorFlow

  val audioTracksState = MutableStateFlow<List<Any>>(emptyList())
  val audioTracks: StateFlow<List<Any>> = audioTracksState.asStateFlow()

  val selectedAudioTrackState = MutableStateFlow<Any?>(null)
  val selectedAudioTrack: StateFlow<Any?> = selectedAudioTrackState.asStateFlow()

  val videoTracksState = MutableStateFlow<List<Any>>(emptyList())
  val videoTracks: StateFlow<List<Any>> = videoTracksState.asStateFlow()

  val videoRepresentationState = MutableStateFlow<Any?>(null)
  val videoRepresentation: StateFlow<Any?> = videoRepresentationState.asStateFlow()

  val textTracksState = MutableStateFlow<List<Any>>(emptyList())
  val textTracks: StateFlow<List<Any>> = textTracksState.asStateFlow()

  val selectedTextTrackState = MutableStateFlow<Any?>(null)
  val selectedTextTrack: StateFlow<Any?> = selectedTextTrackState.asStateFlow()

  val positionInfoState = MutableStateFlow(PositionInfo())
  val positionInfo: StateFlow<PositionInfo> = positionInfoState.asStateFlow()

  val seekEventFlow = Channel<Any>(Channel.UNLIMITED)
  val seekEvent: ReceiveChannel<Any> = seekEventFlow

  init {
    // Registered before loadUrl because a JavaScript interface only appears in the page on the
    // next load.
    addJavascriptInterface(EventBridge(bridge, this), "androidEventBridge")

    isFocusable = false
    webViewClient = client
    webChromeClient = PlayerChromeClient()
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
    setBackgroundColor(Color.BLACK)
    setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET)
    isScrollbarFadingEnabled = false
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    // Passing false clears only the in-memory cache and leaves cached disk files in place.
    clearCache(false)

    val settings = getSettings()
    settings.javaScriptEnabled = true
    settings.useWideViewPort = false
    settings.builtInZoomControls = false
    settings.setSupportMultipleWindows(false)
    settings.setSupportZoom(true)
    settings.setNeedInitialFocus(true)
    settings.domStorageEnabled = true
    settings.loadsImagesAutomatically = true
    settings.databaseEnabled = true
    settings.cacheMode = WebSettings.LOAD_DEFAULT
    // Lets the page start playback without a user gesture.
    settings.setMediaPlaybackRequiresUserGesture(false)
    settings.setBlockNetworkLoads(false)
    settings.allowContentAccess = true
    settings.allowFileAccess = true

    CookieManager.getInstance().apply {
      setAcceptCookie(true)
      // Third-party cookies must be enabled for each WebView separately.
      setAcceptThirdPartyCookies(this@PlayerWebView, true)
    }

    // Loaded last so every setting above applies to the first page load.
    loadUrl("https://player.canalplus.com/one/prod/6.153.0/webview.html")
  }

  fun setAudioTrack(trackId: String) {
    // JSONObject.quote turns the id into a JS string literal, so quotes in it stay inside the
    // string. The script's result is discarded.
    evaluateJavascript("player.setLanguage(${JSONObject.quote(trackId)})", null)
  }

  /**
   * A false or null playerStarted parks the value in pendingMaxBitrate, replacing any earlier one.
   * For example, a call with 3000 before start leaves pendingMaxBitrate at 3000. After start, the
   * same call runs player.setMaxVideoBitrate(3000) and clears the pending value. A null bitrate is
   * written as the JS null.
   */
  fun setMaxVideoBitrate(bitrate: Int?) {
    val isStarted = playerStarted.value
    if (isStarted == true) {
      pendingMaxBitrate = null
      evaluateJavascript("player.setMaxVideoBitrate($bitrate)", null)
    } else {
      // kept until the player has started
      pendingMaxBitrate = bitrate
    }
  }

  fun setTextTrack(trackUID: String?) {
    // A null id is sent as the bare JS null, not as the quoted string "null".
    val quotedUID = if (trackUID == null) "null" else JSONObject.quote(trackUID)
    evaluateJavascript("player.setSubtitle(${quotedUID})", null)
  }
}
