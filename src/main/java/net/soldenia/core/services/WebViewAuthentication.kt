/*
 * Login never returns a value: each call throws NoLoginButBroadcastSent instead.
 */
package net.soldenia.core.services

import net.soldenia.core.repository.model.Login

/**
 * WebView-based authentication
 */
class WebViewAuthentication : Authentication {
    override suspend fun login(canRetry: Boolean, canHandleAllApiException: Boolean): Login {
        throw NoLoginButBroadcastSent()
    }
}
