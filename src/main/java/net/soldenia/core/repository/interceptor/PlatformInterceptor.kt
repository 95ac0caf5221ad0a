/*
 * Sets X-Oqee-Platform on every request to the platformType given at construction, replacing any
 * value already there.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to add platform to request headers
 */
class PlatformInterceptor(private val platformType: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder().apply {
            header("X-Oqee-Platform", platformType)
        }.build()
        return chain.proceed(newRequest)
    }
}
