/*
 * Logs transport failures and non-2xx responses without changing them. Exceptions from proceed are
 * logged with the request URL and rethrown, and every response is returned as received.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import logging.Logger2
import android.util.Log

/**
* Interceptor to log errors in HTTP layer
*/
class LogErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.e(TAG, "HTTP error url ${request.url}", e)
            throw e
        }

        val statusCode: Int = response.code
        // The range 200 until 300 excludes 300, so redirects such as 302 or 304 are logged too.
        if (statusCode !in 200 until 300) {
            val statusMessage = response.message.takeUnless { it.isEmpty() } ?: ""
            val stringBuilder = "HTTP response code $statusCode on url ${response.request.url}" +
                    " with message $statusMessage"
            // Only 404 and 500 get a synthetic Exception, which adds a stack trace to the log.
            // Other codes log just the message.
            val statusCodeException: Throwable? = when (statusCode) {
                404, 500 -> Exception(stringBuilder)
                else -> null
            }
            Logger2.error(TAG, stringBuilder, statusCodeException)
        }
        return response
    }

    companion object {
        private const val TAG = "LogErrorInterceptor"
    }
}
