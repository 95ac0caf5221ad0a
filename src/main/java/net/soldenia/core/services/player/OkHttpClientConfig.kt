/*
 * Configures the player's HTTP client with fixed timeouts and three interceptors in a set order.
 */
package net.soldenia.core.services.player

import config.ClientInfo
import http.UserAgentInterceptor as HeaderInterceptor
import dsl.OkHttpClientSettings as HttpClientSettings
import net.soldenia.core.repository.interceptor.LogErrorInterceptor
import net.soldenia.core.services.NetworkService

internal object OkHttpClientConfig : (HttpClientSettings) -> Unit {
    override fun invoke(okHttpClient: HttpClientSettings) {
        okHttpClient.apply {
            callTimeout = 0L
            connectTimeout = 10L
            readTimeout = 10L
            // Replaces any earlier interceptor list.
            interceptors = listOf(
                HeaderInterceptor(ClientInfo.headerValue),
                IExoPlayer.mediaIpInterceptor.apply {
                    isCurrentConnectionNativeIpv6 = NetworkService.isCurrentConnectionNativeIpv6()
                    IExoPlayer.logInfo("isCurrentConnectionNativeIpv6: $isCurrentConnectionNativeIpv6")
                },
                LogErrorInterceptor(),
            )
        }
    }
}
