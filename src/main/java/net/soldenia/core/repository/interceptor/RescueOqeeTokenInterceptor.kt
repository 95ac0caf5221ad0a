package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import net.soldenia.core.services.TokenService

/**
 * Interceptor to add the API rescue token to request headers
 */
internal object RescueOqeeTokenInterceptor : RescueTokenInterceptor(TokenService.oqeeAuthToken) {
    override val header: Pair<String, String>?
        get() = token.rescueValue?.let {
            Pair("Authorization", "Bearer $it")
        }
}
