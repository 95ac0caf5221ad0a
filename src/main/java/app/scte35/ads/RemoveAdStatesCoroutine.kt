/*
 * Deletes the cached resources of one upid's ads. It does not touch the downloader's adsState map.
 */
package app.scte35.ads

class RemoveAdStatesCoroutine(
    private val upidState: UpidState,
    private val adStore: Scte35AdsMediaDownloader,
    private val upid: String
) {

    suspend operator fun invoke() {
        for (adState in upidState.adsStates) {
            // Uses the same upid#_#id key format under which the downloads were cached.
            val key = "$upid#_#${adState.ad.id}"
            adStore.cache.removeResource(key)
        }
    }
}
