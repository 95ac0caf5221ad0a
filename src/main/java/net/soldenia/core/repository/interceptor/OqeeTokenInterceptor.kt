/*
 * Supplies the Authorization bearer header from TokenService.oqeeAuthToken to its TokenInterceptor
 * base. A null token is logged but still sent in the string template, which produces "Bearer
 * null".
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import logging.Logger2
import net.soldenia.core.services.TokenService

/**
 * Interceptor to add the API token to request headers
 */
internal object OqeeTokenInterceptor : TokenInterceptor(TokenService.oqeeAuthToken) {
    override val header: Pair<String, String?>
        get() {
            token.value ?: Logger2.error(TAG, "getHeader() token value is null", null)
            return Pair("Authorization", "Bearer ${token.value}")
        }

    private const val TAG = "OqeeTokenInterceptor"
}
