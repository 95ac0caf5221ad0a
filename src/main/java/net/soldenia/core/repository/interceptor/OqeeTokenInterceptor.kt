package net.soldenia.core.repository.interceptor

import net.soldenia.core.services.TokenService
import o9.k_2
import r7.a_2

/**
 * Interceptor to add the API token to request headers
 */
internal object OqeeTokenInterceptor : TokenInterceptor(TokenService.oqeeAuthToken) {
    override val header: k_2<String, String?>
        get() {
            // A null token is only logged; the header pair is still returned.
            token.value ?: a_2.s(TAG, "getHeader() token value is null", null)
            return k_2("Authorization", "Bearer ${token.value}")
        }

    private const val TAG = "OqeeTokenInterceptor"
}
