package net.soldenia.core.repository.interceptor

import Eg.g_2
import net.soldenia.core.services.SharedPrefService
import zg.A_2
import zg.B_2
import zg.M_2

/**
 * Interceptor to add the user profile ID to request headers
 */
internal class ProfileInterceptor : B_2 {
    override fun intercept(chain: A_2): M_2 {
        chain as g_2
        val newRequest = chain.e.a().apply {
            // No current profile, or one without an id, means the header is omitted.
            SharedPrefService.readCurrentProfile()?.id?.let { id ->
                h("X-Oqee-Profile", id)
            }
        }.t()
        return chain.b(newRequest)
    }
}
