package webplayer

import android.webkit.WebView
import android.webkit.WebViewClient

/** Runs onPageLoaded each time the player page has finished loading. */
class PlayerWebViewClient(private val onPageLoaded: () -> Unit) : WebViewClient() {
    /** Told each load too (PlayerWebView.setListener). */
    var listener: WebViewListener? = null

    constructor() : this({})

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageLoaded()
        listener?.onPageFinished(url)
    }
}
