/*
 * Base for interceptors that add one optional header. Subclasses derive header from token on each
 * request, and a null pair sends the request without it.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import net.soldenia.core.repository.ApiToken

internal abstract class RescueTokenInterceptor(val token: ApiToken<*>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder().apply {
            header?.let { header(it.first, it.second) }
        }.build()
        return chain.proceed(newRequest)
    }

    abstract val header: Pair<String, String>?
}
