package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import net.soldenia.core.services.TokenService

/**
 * The interceptor to add Rights token to the request header
 */
internal object RescueRightsTokenInterceptor : RescueTokenInterceptor(TokenService.rightsToken) {
    override val header: Pair<String, String>?
        get() = token.rescueValue?.let {
            Pair("X-Fbx-Rights-Token", it)
        }
}
