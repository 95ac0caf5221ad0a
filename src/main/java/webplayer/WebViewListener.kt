package webplayer

/** Told when the web player's page has finished loading. */
fun interface WebViewListener {
    fun onPageFinished(url: String?)
}
