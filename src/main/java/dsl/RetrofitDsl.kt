package dsl

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Settings that a [retrofit] block sets. What a block leaves unset stays as the base has it.
 */
class RetrofitBuilder internal constructor() {
    var client: OkHttpClient? = null
    var converterFactories: List<Converter.Factory> = emptyList()
}

/** Builds a Retrofit for [baseUrl] with the settings of [block]. */
fun retrofit(baseUrl: String, block: RetrofitBuilder.() -> Unit): Retrofit =
    Retrofit.Builder().baseUrl(baseUrl).with(block)

/** Builds a copy of [base] (base URL, client, converters) with the settings of [block] on top. */
fun retrofit(base: Retrofit, block: RetrofitBuilder.() -> Unit): Retrofit =
    base.newBuilder().with(block)

private fun Retrofit.Builder.with(block: RetrofitBuilder.() -> Unit): Retrofit {
    val settings = RetrofitBuilder().apply(block)
    settings.client?.let { client(it) }
    settings.converterFactories.forEach { addConverterFactory(it) }
    return build()
}
