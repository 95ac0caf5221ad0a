/*
 * Redirects requests whose host contains the fixed base API host to a custom API URL given at
 * construction. Both URLs are parsed once in init. If either parse fails, or no custom URL is
 * given, the matching field stays null and requests proceed unchanged. Only scheme, host and port
 * are replaced, so the original path and query are kept.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import android.util.Log
import java.net.URISyntaxException

/**
 * Interceptor to allow a custom API host
 */
internal class CustomHostInterceptor(customApiUrl: String? = null) : Interceptor {
    private val host: HttpUrl?
    private val baseUrl: HttpUrl?

    init {
        host = customApiUrl?.let {
            try {
                val baseUrl = "${customApiUrl}api/"
                baseUrl.toHttpUrl()
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        // A failed parse here leaves baseUrl null, which turns off redirection for every request.
        baseUrl = try {
            "https://api.service.example/".toHttpUrl()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestOrigin = chain.request()
        // Uses contains, not equality, and ignores case, so any host whose name includes
        // baseUrl.host is redirected as well.
        if (baseUrl != null && requestOrigin.url.host.contains(baseUrl.host, true)) {
            // Handle custom host
            host?.let {
                val newUrl: HttpUrl? = try {
                    val urlBuilder = requestOrigin.url.newBuilder()
                    urlBuilder.scheme(it.scheme)
                    urlBuilder.host(it.toUri().host)
                    urlBuilder.port(it.port)
                    urlBuilder.build()
                } catch (e: URISyntaxException) {
                    Log.e(TAG, "Host Error $host", e)
                    null
                }
                val requestBuilder = requestOrigin.newBuilder()
                // If building the URL threw and newUrl is null, checkNotNull throws
                // IllegalStateException after the error has been logged.
                requestBuilder.url(checkNotNull(newUrl))
                return chain.proceed(requestBuilder.build())
            }
            return chain.proceed(requestOrigin)
        } else {
            return chain.proceed(requestOrigin)
        }
    }

    companion object {
        private const val TAG = "CustomHostInterceptor"
    }
}
