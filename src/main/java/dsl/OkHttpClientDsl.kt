package dsl

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.toJavaDuration
import okhttp3.Cache
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Settings that an [okHttpClient] block sets. Interceptors are added after those of the base;
 * what a block leaves unset stays as the base has it.
 */
class OkHttpClientSettings internal constructor() {
    /** Connect, read and write timeout, in seconds; the three below, when set, win over it. */
    var timeout: Long? = null
    var connectTimeout: Long? = null
    var readTimeout: Long? = null
    var writeTimeout: Long? = null
    var callTimeout: Duration? = null
    var interceptors: List<Interceptor> = emptyList()
    var networkInterceptors: List<Interceptor> = emptyList()
    var cache: Cache? = null
    var eventListenerFactory: EventListener.Factory? = null
    private val addedInterceptors = mutableListOf<Interceptor>()

    fun addInterceptors(interceptors: List<Interceptor>) {
        addedInterceptors.addAll(interceptors)
    }

    internal fun applyTo(builder: OkHttpClient.Builder): OkHttpClient {
        timeout?.let {
            builder.connectTimeout(it, TimeUnit.SECONDS)
                .readTimeout(it, TimeUnit.SECONDS)
                .writeTimeout(it, TimeUnit.SECONDS)
        }
        connectTimeout?.let { builder.connectTimeout(it, TimeUnit.SECONDS) }
        readTimeout?.let { builder.readTimeout(it, TimeUnit.SECONDS) }
        writeTimeout?.let { builder.writeTimeout(it, TimeUnit.SECONDS) }
        callTimeout?.let { builder.callTimeout(it.toJavaDuration()) }
        (addedInterceptors + interceptors).forEach { builder.addInterceptor(it) }
        networkInterceptors.forEach { builder.addNetworkInterceptor(it) }
        cache?.let { builder.cache(it) }
        eventListenerFactory?.let { builder.eventListenerFactory(it) }
        return builder.build()
    }
}

/** Builds an OkHttpClient, from [base] when given (sharing its pool), with the settings of [block]. */
fun okHttpClient(base: OkHttpClient? = null, block: OkHttpClientSettings.() -> Unit): OkHttpClient =
    OkHttpClientSettings().apply(block).applyTo(base?.newBuilder() ?: OkHttpClient.Builder())
