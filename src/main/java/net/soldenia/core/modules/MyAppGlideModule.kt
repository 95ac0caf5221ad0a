package net.soldenia.core.modules

import loader.HttpLoaderFactory
import cachestrategy.CacheStrategy
import useragent.UserAgentInterceptor
import base.BundleReader
import request.ImageRequestOptions
import app.config.AppConfig
import app.details.CacheInterceptor
import listener.TaskListener
import android.content.Context
import client.HttpClientBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import diskcache.ContextCacheFactory
import memorycache.SizedMemoryCache
import net.soldenia.core.repository.RetrofitClient
import pool.SizedPool
import signature.NumericSignature
import http.Interceptor

/**
 * This Glide Module is used to override the default glide memory cache size and
 * override the default network client.
 */
class MyAppGlideModule : BundleReader() {
    /**
     * Sets the default request options and the cache sizes.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The signature comes from the clock at setup, cut to a Short (only the low 16 bits of the
        // seconds-free millisecond count survive), so it usually differs between runs but can
        // repeat.
        val requestOptions = ImageRequestOptions()
            .cacheStrategy(CacheStrategy.DEFAULT)
            .signature(NumericSignature(System.currentTimeMillis().toInt().toShort()))
        builder.apply {
            m = TaskListener(requestOptions, 13)
            // Throws during Glide setup if AppConfig.cacheSizeBytes was never set, so that value
            // must be initialised before Glide is first used.
            f = SizedMemoryCache(
                AppConfig.cacheSizeBytes?.toLong()
                    ?: throw IllegalStateException("You need to init imageMemoryCacheSize in OqeeCore")
            )

            i = ContextCacheFactory(
                context,
                1
            )

            // 50 MB
            d = SizedPool(50L * 1024 * 1024)
        }
    }

    /**
     * Uses the global client, with its own interceptors, for fetching images.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Starts from the global client's builder; the interceptor list assigned below holds only
        // the user-agent and cache interceptors.
        val okHttpClient = HttpClientBuilder(RetrofitClient.globalOkHttpClient).apply {
            interceptors = BundleReader.asList(
                arrayOf<Interceptor>(UserAgentInterceptor(AppConfig.userAgent), CacheInterceptor(2))
            )
        }.build()
        registry.j(HttpLoaderFactory(okHttpClient))
    }
}
