package app.scte35.ads

import android.content.Context
import android.util.Log
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import app.scte35.Scte35Ad
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asExecutor
import net.soldenia.player.media3.ads.scte35.error.DownloadReason
import net.soldenia.player.media3.ads.scte35.error.VastException
import okhttp3.OkHttpClient

/**
 * Downloads the ads of each upid into a cache before its break. Downloads and cache entries are
 * keyed "<upid>#_#<adId>". When an ad's download ends, [onAdsDownloaded] gets every downloaded ad
 * of its upid, and [onAdError] gets an ad whose download failed or timed out.
 */
class Scte35AdsMediaDownloader(
    context: Context,
    httpClient: OkHttpClient,
    val dispatcher: CoroutineDispatcher,
    val onAdsDownloaded: (String, List<Scte35Ad>) -> Unit,
    val onAdError: (Scte35Ad, VastException.DownloadException) -> Unit,
) : CoroutineScope, DownloadManager.Listener {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /** Ad states by upid, in insertion order. */
    val adsState = LinkedHashMap<String, UpidState>()
    val cache: SimpleCache
    val downloadManager: DownloadManager

    /** Reads ads from the cache only; the download manager alone fills it. */
    val dataSourceFactory: CacheDataSource.Factory

    init {
        val databaseProvider = StandaloneDatabaseProvider(context)
        // Two cache folders are used in turn, since SimpleCache rejects a folder that an
        // instance not yet released still holds.
        val dir = File(context.dataDir, "ads$counter")
        counter = (counter + 1) % 2
        cache = SimpleCache(dir, NoOpCacheEvictor(), databaseProvider)
        val upstreamFactory = OkHttpDataSource.Factory(httpClient)
        downloadManager = DownloadManager(context, databaseProvider, cache, upstreamFactory, dispatcher.asExecutor())
        downloadManager.addListener(this)
        dataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheWriteDataSinkFactory(null)
    }

    override fun onInitialized(downloadManager: DownloadManager) {
        DownloadManagerInitListener(this, 0).onInitialized(downloadManager)
    }

    override fun onIdle(downloadManager: DownloadManager) {
        Log.d(TAG, "DownloadManager:onIdle")
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        Log.d(TAG, "DownloadManager:onDownloadRemoved: download = ${download.request.id} => ${download.state}")
    }

    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
        val contentId = download.request.id
        Log.d(TAG, "onDownloadChanged: download = $contentId => ${download.state}, finalException = $finalException")
        val upid = contentId.substringBefore("#_#")
        val upidState = adsState[upid] ?: return
        val adState = upidState.adsStates.firstOrNull { contentId == "$upid#_#${it.ad.id}" } ?: return
        val newState = when (download.state) {
            Download.STATE_COMPLETED -> ProfileNotFoundEvent.STATE_DOWNLOADED
            Download.STATE_FAILED -> ProfileNotFoundEvent.STATE_DOWNLOAD_ERROR
            Download.STATE_QUEUED, Download.STATE_STOPPED, Download.STATE_DOWNLOADING, Download.STATE_RESTARTING ->
                ProfileNotFoundEvent.STATE_ONGOING
            // A removal of a downloaded ad is a removal; of any other, a time out.
            Download.STATE_REMOVING ->
                if (adState.state == ProfileNotFoundEvent.STATE_DOWNLOADED) ProfileNotFoundEvent.STATE_REMOVED
                else ProfileNotFoundEvent.STATE_TIME_OUT
            else -> ProfileNotFoundEvent.STATE_DOWNLOAD_ERROR
        }
        Log.d(TAG, "onDownloadChanged: newState $newState for $contentId")
        val adStates = upidState.adsStates.mapTo(ArrayList()) { if (it.ad == adState.ad) AdState(it.ad, newState) else it }
        adsState[upid] = UpidState(adStates)
        when (newState) {
            ProfileNotFoundEvent.STATE_DOWNLOAD_ERROR, ProfileNotFoundEvent.STATE_TIME_OUT -> {
                val reason = if (newState == ProfileNotFoundEvent.STATE_TIME_OUT) DownloadReason.TIMEOUT else DownloadReason.FILE_NOT_FOUND
                onAdError(adState.ad, VastException.DownloadException(reason))
            }
            ProfileNotFoundEvent.STATE_DOWNLOADED -> {
                // Every downloaded ad of the upid is handed over, not just this one.
                onAdsDownloaded(upid, adStates.filter { it.state == ProfileNotFoundEvent.STATE_DOWNLOADED }.map { it.ad })
            }
            else -> {}
        }
    }

    /** Removes every cached ad, forgets the ad states and releases the cache. */
    suspend fun clearCache() {
        ClearAdCacheCoroutine(this).invoke()
    }

    companion object {
        private const val TAG = "Scte35AdsMediaDownloader"
        private var counter = 0
    }
}
