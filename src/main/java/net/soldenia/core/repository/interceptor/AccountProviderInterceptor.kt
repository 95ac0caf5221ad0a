/*
 * Adds an X-Oqee-Account-Provider header whenever accountProvider is set. When it is null, the
 * request is rebuilt without the header.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to add account provider to request headers
 */
internal object AccountProviderInterceptor {
    val interceptor: Interceptor = Interceptor { chain -> interceptAccountProvider(chain) }
    /**
     * Read at intercept time, so an assignment affects only requests that run after it.
     */
    var accountProvider: String? = null

    private fun interceptAccountProvider(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        accountProvider?.let {
            requestBuilder.header("X-Oqee-Account-Provider", it)
        }
        return chain.proceed(requestBuilder.build())
    }
}
