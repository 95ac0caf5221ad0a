package net.soldenia.core.repository.interceptor

import net.soldenia.core.services.TokenService
import o9.k_2
import r7.a_2

/**
 * Interceptor to add Rights token to request headers
 */
internal object RightsTokenInterceptor : TokenInterceptor(TokenService.rightsToken) {
    override val header: k_2<String, String?>
        get() {
            // A null token is only logged, and the header still carries that null value.
            token.value ?: a_2.s(TAG, "getHeader() token value is null", null)
            return k_2("X-Fbx-Rights-Token", token.value)
        }

    private const val TAG = "RightsInterceptor"
}
