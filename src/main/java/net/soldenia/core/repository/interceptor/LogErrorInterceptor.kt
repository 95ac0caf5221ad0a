package net.soldenia.core.repository.interceptor

import Eg.g_2
import android.util.Log
import r7.a_2
import zg.A_2
import zg.B_2
import zg.M_2

/**
* Interceptor to log errors in HTTP layer
*/
class LogErrorInterceptor : B_2 {
    override fun intercept(chain: A_2): M_2 {
        chain as g_2
        val request = chain.e
        val response = try {
            chain.b(request)
        } catch (e: Exception) {
            Log.e(TAG, "HTTP error url ${request.a}", e)
            // Rethrown so callers still see the failure after logging.
            throw e
        }

        val statusCode: Int = response.d
        // Only statuses from 200 to 299 are treated as success.
        if (statusCode !in 200 until 300) {
            val statusMessage = response.c.takeUnless { it.isEmpty() } ?: ""
            val stringBuilder = "HTTP response code $statusCode on url ${response.a.a}" +
                    " with message $statusMessage"
            // Only 404 and 500 attach an exception, so those logs carry a stack trace.
            val statusCodeException: Throwable? = when (statusCode) {
                404, 500 -> Exception(stringBuilder)
                else -> null
            }
            a_2.s(TAG, stringBuilder, statusCodeException)
        }
        return response
    }

    companion object {
        private const val TAG = "LogErrorInterceptor"
    }
}
