/*
 * Sets up disk storage and a download manager for ad media, and keeps the ad states of each upid.
 * Downloads are queued elsewhere with "<upid>#_#<adId>" as both request id and cache key. The same
 * SimpleCache then serves those entries through cacheConfig, and ClearAdStatesJob passes the same
 * keys back to the cache. Coroutines launched on this scope run in a MainScope, so they default to
 * the main thread.
 */
package ads.scte35

import admodel.ScteAdMarkerAlt
import adnetwork.AdDownloadInterceptor
import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.offline.DownloadManager
import concurrent.AdDownloadExecutor
import download.AdDownloadListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import net.soldenia.player.media3.ads.scte35.error.VastException
import okhttp3.OkHttpClient
import settings.AdSettings
import java.io.File
import kotlin.coroutines.CoroutineContext

class Scte35AdMetadataHandler(
    context: Context,
    client: OkHttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val settings: AdSettings,
    val errorCallback: (ScteAdMarkerAlt, VastException.DownloadException) -> Unit,
) : CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Keyed by the video id. ServerCallResponseHandler writes an entry only when none exists yet
     * and the filtered response has at least one ad.
     */
    val adStatesByUpid = mutableMapOf<String, AdBreakStates>()
    val cache: SimpleCache
    val downloadManager: DownloadManager
    val cacheConfig: CacheDataSource.Factory

    init {
        val storageHelper = StandaloneDatabaseProvider(context)
        val appPrefix = context.dataDir
        // Two cache folders are used in turn by successive instances.
        val dir = File(appPrefix, "ads$counter")
        counter = (counter + 1).mod(2)
        // NoOpCacheEvictor never evicts anything, so downloaded media stays until it is removed
        // explicitly.
        cache = SimpleCache(dir, NoOpCacheEvictor(), storageHelper)
        val executor = AdDownloadExecutor(4)
        // newBuilder shares the base client's connection pool and dispatcher, while the extra
        // interceptor applies only to ad downloads.
        val downloadClient = client.newBuilder()
            .addInterceptor(AdDownloadInterceptor(0))
            .build()
        val upstreamFactory = OkHttpDataSource.Factory(downloadClient)
        downloadManager = DownloadManager(context, storageHelper, cache, upstreamFactory, executor)
        downloadManager.f()
        downloadManager.d()
        downloadManager.e()
        downloadManager.addListener(AdDownloadListener(this, 1))
        // A null write sink makes this factory read-only: cached downloads are played from disk,
        // and misses stream from upstream without being stored.
        cacheConfig = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheWriteDataSinkFactory(null)
    }

    companion object {
        private var counter = 0
    }
}
