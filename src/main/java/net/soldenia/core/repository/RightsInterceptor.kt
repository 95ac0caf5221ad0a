/*
 * Builds an X-Fbx-Rights-Token header whose value is the rights token read on each access; a null
 * token is logged and passed on as a null value.
 */
package net.soldenia.core.repository

import logging.Logger2
import net.soldenia.core.repository.interceptor.TokenInterceptor
import net.soldenia.core.services.TokenService

object RightsInterceptor: TokenInterceptor(TokenService.rightsToken) {

    override val header: Pair<String, String?>
        get() {
        if ( token.value == null ) {
            Logger2.log("RightsInterceptor", "getHeader() token value is null", null)
        }
        return Pair("X-Fbx-Rights-Token", token.value)
    }
}
