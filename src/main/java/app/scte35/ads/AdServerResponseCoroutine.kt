/*
 * Waits the given delay, fetches ads for one upid on the handler's IO dispatcher, then records the
 * outcome in handler.upidStates. On success it keeps only ads at index minAdIndex or higher and
 * marks the upid CallSucceeded. If the downloader has no entry for the upid yet, it also registers
 * the ads' states and queues one download per ad. On failure it records CallFailed. When the error
 * is ChannelNotSupportedError, it records zero retries and sets a retry deadline for the channel.
 */
package app.scte35.ads

import android.net.Uri
import android.util.Log
import androidx.media3.exoplayer.offline.DownloadRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.soldenia.player.media3.ads.scte35.network.ApiException
import playererrors.ChannelNotSupportedError

class AdServerResponseCoroutine(
    private val delay: Long,
    private val handler: Scte35AdServerCallHandler,
    private val upid: String,
    private val minAdIndex: Int,
    private val country: String,
    private val sessionId: String
) {

    suspend operator fun invoke() {
        // A zero or negative delay returns at once; the fetch always starts after the wait.
        delay(delay)
        val result = withContext(handler.ioDispatcher) {
            FetchAdsCoroutine(handler, upid, minAdIndex, country, sessionId).invoke()
        }
        result.onSuccess { adsByIndex ->
            // Ignore ads below minAdIndex
            val adsState = adsByIndex.filterKeys { it >= minAdIndex }
            Log.i(
                "Scte35AdServerCallHandler",
                "onServerCallResponseSuccess: [$upid], ads = $adsState"
            )
            // If upidStates has no entry for this upid, the result is dropped: no state is written
            // and nothing is downloaded.
            if (handler.upidStates[upid] != null) {
                // Update upid state to ready
                handler.upidStates[upid] = ServerCallState(CallSucceeded, null)
                val listener = handler.listener
                Log.d("Scte35MetadataHandler", "onReadyForMediaDownloads: [$upid] => $adsState")
                val ads = adsState.map { it.value }
                val downloader = listener.downloader
                // An empty ad list creates no entry. An existing entry for the upid stops the same
                // downloads from being queued a second time.
                if (ads.isNotEmpty() && !downloader.adsState.containsKey(upid)) {
                    downloader.adsState[upid] = UpidState(
                        ads.map { AdState(it, ProfileNotFoundEvent.STATE_READY) } as ArrayList<AdState>
                    )
                    for (ad in ads) {
                        // The upid#_#id string is both the download id and the cache key.
                        // ClearAdCacheCoroutine and RemoveAdStatesCoroutine rebuild the same
                        // format to remove the cached resources, so all three must stay identical.
                        val key = "$upid#_#${ad.id}"
                        val request = DownloadRequest.Builder(key, Uri.parse(ad.mediaUrl))
                            .setCustomCacheKey(key)
                            .build()
                        downloader.downloadManager.addDownload(request)
                    }
                    downloader.downloadManager.resumeDownloads()
                }
            }
        }.onFailure { throwable ->
            // An error occurred
            Log.e("Scte35AdServerCallHandler", "Failed to retrieve data for [$upid]", throwable)
            val apiException = throwable as? ApiException
            Log.w(
                "Scte35AdServerCallHandler",
                "onServerCallResponseFailure: [$upid], apiException = $apiException"
            )
            val error = apiException?.details
            val retries = if (error is ChannelNotSupportedError) {
                // Uses characters 10 to 13 of upid as the channel id, so upid needs at least 14
                // characters or substring throws.
                val channelId = upid.substring(10, 14)
                Log.w(
                    "Scte35AdServerCallHandler",
                    "Channel $channelId is not supported, don't retry before ${error.retryAfterSeconds} seconds"
                )
                // Example: retryAfterSeconds 30 stores a deadline 30_000 ms after the current
                // time.
                handler.retryAfterByChannel[channelId] =
                    BindChannelCoroutine(System.currentTimeMillis() + error.retryAfterSeconds * 1000L)
                0
            } else {
                1
            }
            // Unlike the success path, this state is written even when upidStates had no entry for
            // the upid.
            handler.upidStates[upid] = ServerCallState(CallFailed(retries), null)
        }
    }
}
