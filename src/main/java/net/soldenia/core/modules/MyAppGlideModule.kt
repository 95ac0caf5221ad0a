/*
 * Configures Glide for the app: applyOptions sets the default request options and the memory, disk
 * and bitmap caches, and registerComponents sends every GlideUrl load through an OkHttp client
 * built from the shared global client. Glide calls both while it initializes, so
 * AppConfig.cacheSizeBytes must be set before the first image load.
 */
package net.soldenia.core.modules

import app.config.AppConfig
import app.details.CacheInterceptor
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import http.UserAgentInterceptor
import java.io.InputStream
import net.soldenia.core.repository.RetrofitClient
import okhttp3.Interceptor

/**
 * This Glide Module is used to override the default glide memory cache size and
 * override the default network client.
 */
class MyAppGlideModule : AppGlideModule() {
    /**
     * Sets the default request options and the cache sizes.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The signature is computed once here and becomes part of every default cache key for this
        // Glide instance, so cached entries written under a different key do not match it.
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .signature(ObjectKey(System.currentTimeMillis().toInt().toShort()))
        builder.apply {
            setDefaultRequestOptions(requestOptions)
            // Throws IllegalStateException when no cache size was configured instead of falling
            // back to a default size.
            setMemoryCache(LruResourceCache(
                AppConfig.cacheSizeBytes?.toLong()
                    ?: throw IllegalStateException("You need to init imageMemoryCacheSize in OqeeCore")
            ))

            setDiskCache(InternalCacheDiskCacheFactory(context))

            // 50 MB
            setBitmapPool(LruBitmapPool(50L * 1024 * 1024))
        }
    }

    /**
     * Uses the global client, with its own interceptors, for fetching images.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient = RetrofitClient.globalOkHttpClient.newBuilder().apply {
            // Only the application interceptors are replaced, by the user-agent and cache
            // interceptors; the global client's other settings carry over through newBuilder.
            interceptors().clear()
            interceptors().addAll(
                listOf<Interceptor>(UserAgentInterceptor(AppConfig.userAgent), CacheInterceptor(2))
            )
        }.build()
        // replace, rather than append, makes this OkHttp loader handle GlideUrl to InputStream
        // loads in place of Glide's default network loader.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
}
