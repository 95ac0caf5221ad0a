/*
 * Sets X-Oqee-Customization to "1" or "0" from ConsentService.customizationConsentValue. The value
 * is read on every request, so a consent change applies to the next call.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import net.soldenia.core.services.ConsentService

/**
 * Interceptor to add Customization to request headers
 */
internal class CustomizationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder().apply {
            header("X-Oqee-Customization", if (ConsentService.customizationConsentValue) "1" else "0")
        }.build()
        return chain.proceed(newRequest)
    }
}
