/*
 * Lets page JavaScript call getJwt, which returns tokenProvider's result cast to String.
 */
package js.bridge

import android.webkit.JavascriptInterface

class JwtBridge(private val tokenProvider: (String) -> Any?) {
    @JavascriptInterface
    fun getJwt(nounce: String): String = tokenProvider.invoke(nounce) as String
}
