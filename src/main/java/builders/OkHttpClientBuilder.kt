package builders

import dsl.okHttpClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Derives a client from [base]: it shares the base's connection pool and dispatcher and keeps
 * its settings and interceptors, with [interceptors] added after them.
 */
class OkHttpClientBuilder(private val base: OkHttpClient) {
    var interceptors: List<Interceptor> = emptyList()

    fun build(): OkHttpClient = okHttpClient(base) { interceptors = this@OkHttpClientBuilder.interceptors }
}
