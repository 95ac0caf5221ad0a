package net.soldenia.core.repository.interceptor

import Dg.q_2
import Eg.g_2
import Ta.l_2
import android.util.Log
import java.net.URISyntaxException
import zg.A_2
import zg.B_2
import zg.M_2
import zg.z_2

/**
 * Interceptor to allow a custom API host
 */
internal class CustomHostInterceptor(customApiUrl: String? = null) : B_2 {
    private val host: z_2?
    private val baseUrl: z_2?

    init {
        // An invalid or null custom URL leaves host null and disables rewriting.
        host = customApiUrl?.let {
            try {
                val baseUrl = "${customApiUrl}api/"
                val urlBuilder = q_2(2)
                urlBuilder.g(null, baseUrl)
                urlBuilder.b()
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        // Reference URL used to decide which requests are eligible for redirection.
        baseUrl = try {
            val urlBuilder = q_2(2)
            urlBuilder.g(null, "https://api.tvservice.example/")
            urlBuilder.b()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun intercept(chain: A_2): M_2 {
        chain as g_2
        val requestOrigin = chain.e
        // Requests to any other destination pass through unchanged.
        if (baseUrl != null && l_2.b0(requestOrigin.a.d, baseUrl.d, true)) {
            // Handle custom host
            host?.let {
                val newUrl: z_2? = try {
                    // The original URL is kept, with the parts taken from the custom URL swapped
                    // in.
                    val urlBuilder = requestOrigin.a.f()
                    urlBuilder.h(it.a)
                    urlBuilder.e(it.i().host)
                    urlBuilder.b()
                } catch (e: URISyntaxException) {
                    Log.e(TAG, "Host Error $host", e)
                    null
                }
                val requestBuilder = requestOrigin.a()
                requestBuilder.a = checkNotNull(newUrl)
                return chain.b(requestBuilder.t())
            }
            return chain.b(requestOrigin)
        } else {
            return chain.b(requestOrigin)
        }
    }

    companion object {
        private const val TAG = "CustomHostInterceptor"
    }
}
