/*
 * Builds a bearer Authorization header from the Oqee auth token on each read; a null token is
 * logged, but the header is still returned.
 */
package net.soldenia.core.repository

import logging.Logger2
import net.soldenia.core.repository.interceptor.TokenInterceptor
import net.soldenia.core.services.TokenService

object OqeeTokenInterceptor: TokenInterceptor(TokenService.oqeeAuthToken) {

    override val header: Pair<String, String?>
        get() {
        if ( token.value == null ) {
            Logger2.log("OqeeTokenInterceptor", "getHeader() token value is null", null)
        }
        return Pair("Authorization", "Bearer ${token.value}")
    }
}
