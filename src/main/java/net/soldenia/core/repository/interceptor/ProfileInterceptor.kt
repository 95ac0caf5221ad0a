/*
 * Adds X-Oqee-Profile with the current profile id, read from SharedPrefService on each request.
 * With no stored profile or id, the request goes out without the header.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import net.soldenia.core.services.SharedPrefService

/**
 * Interceptor to add the user profile ID to request headers
 */
internal class ProfileInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder().apply {
            SharedPrefService.readCurrentProfile()?.id?.let { id ->
                header("X-Oqee-Profile", id)
            }
        }.build()
        return chain.proceed(newRequest)
    }
}
