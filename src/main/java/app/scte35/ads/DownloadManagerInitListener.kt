/*
 * Logs that the download manager has finished initializing. Variant 0 logs directly. Any other
 * variant logs under a different tag while holding the shared LogLock.lock.
 */
package app.scte35.ads

import android.util.Log
import androidx.media3.exoplayer.offline.DownloadManager
import kotlinx.coroutines.CoroutineScope
import logging.Logger2 as LogLock

class DownloadManagerInitListener(
    // Attributes
    val scope: CoroutineScope,
    val variant: Int
) {

    fun onInitialized(downloadManager: DownloadManager) {
        when (variant) {
            0 -> Log.d("Scte35AdsMediaDownloader", "DownloadManager:onInitialized")
            else -> synchronized(LogLock.lock) {
                Log.d("Scte35AdsMediaDlder", "DownloadManager:onInitialized", null)
            }
        }
    }
}
