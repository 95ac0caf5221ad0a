package net.soldenia.core.repository.interceptor

import net.soldenia.core.services.TokenService
import o9.k_2

/**
 * Interceptor to add the API rescue token to request headers
 */
internal object RescueOqeeTokenInterceptor : RescueTokenInterceptor(TokenService.oqeeAuthToken) {
    override val header: k_2<String, String>?
        get() = token.rescueValue?.let {
            k_2("Authorization", "Bearer $it")
        }
}
