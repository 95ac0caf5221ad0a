/*
 * Builds the single Retrofit instance used for stats calls, with Moshi reading unknown EventType
 * and ProgramType strings as their UNKNOWN constants. setOkHttpClient wraps the app's OkHttpClient
 * with a User-Agent interceptor, the auth interceptor and, when debugging, body logging. instance
 * reads that client only once, on first access, so setOkHttpClient must run before instance is
 * first used.
 */
package net.soldenia.stats.repository

import builders.OkHttpClientBuilder
import com.squareup.moshi.Moshi
import dsl.retrofit
import http.UserAgentInterceptor
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.repository.adapter.EnumJsonAdapter
import net.soldenia.stats.repository.interceptor.AuthTokenInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitClient {
    val oqeeBaseUrl = "https://stats.service.example/api/"

    private val moshi by lazy {
        Moshi.Builder()
            .add(EnumJsonAdapter.create(EventType::class.java, EventType.UNKNOWN))
            .add(EnumJsonAdapter.create(ProgramType::class.java, ProgramType.UNKNOWN))
            .build()
    }

    // Set by setOkHttpClient before the first use of instance
    private var okHttpClient: OkHttpClient? = null

    /**
     * Lazy, so a later setOkHttpClient call does not change the client of an instance that has
     * already been created.
     */
    val instance: Retrofit by lazy {
        retrofit(oqeeBaseUrl) {
            client = okHttpClient
            converterFactories = listOf(MoshiConverterFactory.create(moshi))
        }
    }

    internal fun setOkHttpClient(
        appOkHttpClient: OkHttpClient,
        userAgent: String,
        debugHttp: Boolean
    ) {
        val interceptors = mutableListOf<Interceptor>(
            UserAgentInterceptor(userAgent),
            AuthTokenInterceptor
        )
        // BODY level logs headers and full request and response bodies, so it is added only when
        // debugHttp is true.
        if (debugHttp) {
            interceptors.add(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
        }
        okHttpClient = OkHttpClientBuilder(appOkHttpClient).apply {
            this.interceptors = interceptors
        }.build()
    }
}
