package interceptors

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * What [okHttpClient] changes on its base client: timeouts in seconds (0 for none, null to keep
 * the base value) and the interceptors added after the base client's own.
 */
class OkHttpClientSettings {
    var callTimeout: Long? = null
    var connectTimeout: Long? = null
    var readTimeout: Long? = null
    var writeTimeout: Long? = null
    var interceptors: List<Interceptor> = emptyList()
}

/** A client sharing [base]'s connection pool and dispatcher, with the [configure]d settings. */
fun okHttpClient(base: OkHttpClient, configure: OkHttpClientSettings.() -> Unit): OkHttpClient {
    val settings = OkHttpClientSettings().apply(configure)
    val builder = base.newBuilder()
    settings.callTimeout?.let { builder.callTimeout(it, TimeUnit.SECONDS) }
    settings.connectTimeout?.let { builder.connectTimeout(it, TimeUnit.SECONDS) }
    settings.readTimeout?.let { builder.readTimeout(it, TimeUnit.SECONDS) }
    settings.writeTimeout?.let { builder.writeTimeout(it, TimeUnit.SECONDS) }
    settings.interceptors.forEach { builder.addInterceptor(it) }
    return builder.build()
}
