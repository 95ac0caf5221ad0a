package net.soldenia.core.repository.interceptor

import net.soldenia.core.services.TokenService
import o9.k_2

/**
 * The interceptor to add Rights token to the request header
 */
internal object RescueRightsTokenInterceptor : RescueTokenInterceptor(TokenService.rightsToken) {
    override val header: k_2<String, String>?
        get() = token.rescueValue?.let {
            k_2("X-Fbx-Rights-Token", it)
        }
}
