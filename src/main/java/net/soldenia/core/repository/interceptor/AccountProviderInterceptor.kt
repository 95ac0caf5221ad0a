package net.soldenia.core.repository.interceptor

import Eg.g_2
import zg.A_2
import zg.B_2
import zg.M_2

/**
 * Interceptor to add account provider to request headers
 */
internal object AccountProviderInterceptor {
    val interceptor: B_2 = B_2 { chain -> interceptAccountProvider(chain) }
    /**
     * Read on every request; while null, the header is left out entirely.
     */
    var accountProvider: String? = null

    private fun interceptAccountProvider(chain: A_2): M_2 {
        chain as g_2
        val requestBuilder = chain.e.a()
        accountProvider?.let {
            requestBuilder.C("X-Oqee-Account-Provider", it)
        }
        return chain.b(requestBuilder.t())
    }
}
