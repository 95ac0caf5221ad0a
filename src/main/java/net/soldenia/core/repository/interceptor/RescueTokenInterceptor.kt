package net.soldenia.core.repository.interceptor

import Eg.g_2
import net.soldenia.core.repository.ApiToken
import o9.k_2
import zg.A_2
import zg.B_2
import zg.M_2

/**
 * A null header leaves the request as is; otherwise its name and value are set.
 */
internal abstract class RescueTokenInterceptor(val token: ApiToken<*>) : B_2 {
    override fun intercept(chain: A_2): M_2 {
        chain as g_2
        val newRequest = chain.e.a().apply {
            header?.let { C(it.a, it.b) }
        }.t()
        return chain.b(newRequest)
    }

    abstract val header: k_2<String, String>?
}
