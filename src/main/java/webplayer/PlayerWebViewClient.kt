package webplayer

import android.webkit.WebView
import android.webkit.WebViewClient

/** Runs onPageLoaded each time the player page has finished loading. */
class PlayerWebViewClient(private val onPageLoaded: () -> Unit) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageLoaded()
    }
}
