/*
 * Deletes the cached resource of every ad under every upid in the downloader, then empties
 * adsState and releases the cache.
 */
package app.scte35.ads

class ClearAdCacheCoroutine(
    private val downloader: Scte35AdsMediaDownloader
) {

    suspend operator fun invoke() {
        for ((key, upidState) in downloader.adsState) {
            for (adState in upidState.adsStates) {
                // Must match the key format used when the downloads were queued, or the resources
                // stay cached.
                val cacheKey = "$key#_#${adState.ad.id}"
                downloader.cache.removeResource(cacheKey)
            }
        }
        // Cleared only after the loops finish, because the loops read every entry first.
        downloader.adsState.clear()
        downloader.cache.release()
    }
}
