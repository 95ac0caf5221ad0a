package net.soldenia.core.repository.interceptor

import Ta.l_2
import r7.a_2
import zg.A_2
import zg.B_2
import zg.M_2
import zg.f_2
import zg.g_2
import zg.z_2

/**
 * Interceptor to clean up disk cache and delete broken files
 */
class CacheSanitizerInterceptor(private val cache: g_2) : B_2 {
    override fun intercept(chain: A_2): M_2 {
        chain as Eg.g_2
        val request = chain.e
        try {
            // If eviction removes nothing, the retry is skipped and the original exception is
            // rethrown.
            return chain.b(request)
        } catch (e: IllegalArgumentException) { // catch only invalid URLs
            val message = e.message
            if (message != null && l_2.b0(message, TARGET_ERROR, true) &&
                tryEvictCorruptedCacheEntry(request.a, e)
            ) {
                // Only one retry: if this fails again, the exception propagates to the caller.
                return chain.b(request)
            } else {
                throw e
            }
        }
    }

    /**
     * Removes at most one entry, the first whose key equals the request URL.
     */
    private fun tryEvictCorruptedCacheEntry(requestUrl: z_2, cause: Throwable): Boolean {
        val url = requestUrl.i
        val iterator = f_2(cache)
        var removed = false
        while (!removed && iterator.hasNext()) {
            if (iterator.next() == url) {
                removed = true
                iterator.remove()
            }
        }
        // Logged whether or not an entry was found, with the original exception as cause.
        a_2.s(
            TAG,
            "Detected corrupted cache entry for url <$url>. Was evicted from cache: $removed.",
            cause
        )
        return removed
    }

    companion object {
        private const val TAG = "CacheSanitizerInterceptor"
        private const val TARGET_ERROR = "Expected URL scheme"
    }
}
