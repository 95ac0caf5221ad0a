package js.bridge

import android.webkit.JavascriptInterface
import app.player.LambdaDispatcher

class JwtBridge(private val tokenProvider: LambdaDispatcher) {
    /**
     * Called from page script. The cast throws ClassCastException if the dispatcher returns
     * anything other than a String.
     */
    @JavascriptInterface
    fun getJwt(nounce: String): String = tokenProvider.invoke(nounce) as String
}
