/*
 * Supplies X-Fbx-Rights-Token from TokenService.rightsToken to its TokenInterceptor base. A null
 * value is logged, and the pair still carries that null value on to the base class.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import logging.Logger2
import net.soldenia.core.services.TokenService

/**
 * Interceptor to add Rights token to request headers
 */
internal object RightsTokenInterceptor : TokenInterceptor(TokenService.rightsToken) {
    override val header: Pair<String, String?>
        get() {
            token.value ?: Logger2.error(TAG, "getHeader() token value is null", null)
            return Pair("X-Fbx-Rights-Token", token.value)
        }

    private const val TAG = "RightsInterceptor"
}
