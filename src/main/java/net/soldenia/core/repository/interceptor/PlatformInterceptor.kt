package net.soldenia.core.repository.interceptor

import Eg.g_2
import zg.A_2
import zg.B_2
import zg.M_2

/**
 * Interceptor to add platform to request headers
 */
class PlatformInterceptor(private val platformType: String) : B_2 {

    /**
     * The same fixed platform value goes on every request.
     */
    override fun intercept(chain: A_2): M_2 {
        chain as g_2
        val newRequest = chain.e.a().apply {
            C("X-Oqee-Platform", platformType)
        }.t()
        return chain.b(newRequest)
    }
}
