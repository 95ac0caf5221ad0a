package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the media servers over which IP family the box reaches them: each request carries the
 * current connection's family, once it is known.
 */
class MediaIpInterceptor : Interceptor {
    /** Whether the current connection is native IPv6; null while unknown. */
    @Volatile
    var isIpv6: Boolean? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val ipv6 = isIpv6 ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header(HEADER, if (ipv6) "6" else "4").build())
    }

    companion object {
        const val HEADER = "X-Ip-Version"
    }
}
