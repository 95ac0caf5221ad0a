package net.soldenia.core.repository.interceptor

import Eg.g_2
import net.soldenia.core.services.ConsentService
import zg.A_2
import zg.B_2
import zg.M_2

/**
 * Interceptor to add Customization to request headers
 */
internal class CustomizationInterceptor : B_2 {
    override fun intercept(chain: A_2): M_2 {
        chain as g_2
        val newRequest = chain.e.a().apply {
            // Always sent as "1" or "0"; consent is re-read on each request.
            C("X-Oqee-Customization", if (ConsentService.customizationConsentValue) "1" else "0")
        }.t()
        return chain.b(newRequest)
    }
}
