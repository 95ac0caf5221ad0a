/*
 * Retries a request once when proceeding throws an IllegalArgumentException whose message contains
 * "Expected URL scheme" (case-insensitive). The retry happens only if that request's URL is found
 * among the cache's stored URLs and evicted. Otherwise the original exception is rethrown.
 * Eviction walks Cache.urls() and removes the first exact string match through its iterator. It
 * then logs whether the eviction succeeded, together with the cause.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import logging.Logger2

/**
 * Interceptor to clean up disk cache and delete broken files
 */
class CacheSanitizerInterceptor(private val cache: Cache) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            return chain.proceed(request)
        } catch (e: IllegalArgumentException) { // catch only invalid URLs
            val message = e.message
            if (message != null && message.contains(TARGET_ERROR, true) &&
                tryEvictCorruptedCacheEntry(request.url, e)
            ) {
                // This second proceed is outside any try block, so if it fails again the failure
                // propagates to the caller.
                return chain.proceed(request)
            } else {
                throw e
            }
        }
    }

    private fun tryEvictCorruptedCacheEntry(requestUrl: HttpUrl, cause: Throwable): Boolean {
        val url = requestUrl.toString()
        val iterator = cache.urls()
        var removed = false
        // The loop stops at the first match, and the comparison is on the full URL string. Any
        // difference in the string, such as a trailing slash, counts as no match, and the
        // exception is rethrown.
        while (!removed && iterator.hasNext()) {
            if (iterator.next() == url) {
                removed = true
                iterator.remove()
            }
        }
        Logger2.error(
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
