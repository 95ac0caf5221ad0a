package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sits in the media client's chain and holds the IP family of the current connection, which the
 * player updates on each network change. Nothing in the sources says how that family changes a
 * request, so requests pass on unchanged.
 */
class MediaIpInterceptor : Interceptor {
    /** Whether the current connection is native IPv6; null while unknown. */
    @Volatile
    var isIpv6: Boolean? = null

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
