/*
 * Runs one delayed ad-server request for a video id and applies the result to
 * Scte35AdServerHandler's shared maps. After waiting delayMs, it fetches ads on ioDispatcher. On
 * success it keeps the ads from currentAdIndex onward. If a call is pending for the id, it marks
 * that call ResponseReceived and, the first time only, records READY states and queues one
 * download per ad. On failure it stores a RequestError, and when the server reports the channel
 * unsupported it also records a per-channel back-off deadline.
 */
package ads.scte35

import adnetwork.ChannelNotSupported
import android.net.Uri
import android.util.Log
import androidx.media3.exoplayer.offline.DownloadRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.soldenia.player.media3.ads.scte35.network.ApiException
import logging.Logger2 as Logger

private const val TAG = "Scte35AdServerCallHdlr"
private const val METADATA_TAG = "Scte35MetadataHdlr"

internal class ServerCallResponseHandler(
    private val delayMs: Long,
    private val scte35AdServerHandler: Scte35AdServerHandler,
    private val videoId: String,
    private val currentAdIndex: Int,
    private val adId: String,
    private val durationString: String?,
) {
    suspend operator fun invoke() {
        // delay can be cancelled; a coroutine cancelled during the wait never sends the request.
        delay(delayMs)
        scte35AdServerHandler.run {
            // withContext returns the fetch result, and the handling after it runs on the caller's
            // context again.
            withContext(ioDispatcher) {
                FetchAdsRequestJob(
                    this@run,
                    videoId,
                    currentAdIndex,
                    adId,
                    durationString,
                ).invoke()
            }
        }.onSuccess { ads ->
            val filteredAds = ads.filterKeys { it >= currentAdIndex }
            val successMessage = "onServerCallResponseSuccess: [$videoId], ads = $filteredAds"
            synchronized(Logger.lock) {
                Log.i(TAG, successMessage, null)
            }
            scte35AdServerHandler.apply {
                // A null lookup matches no branch, so with no pending entry for videoId the ads
                // are neither recorded nor downloaded.
                when (pendingAdResponses.get(videoId)) {
                    is AdServerCallState -> {
                        // The state is set and the job cleared even if the downloads below are
                        // skipped.
                        pendingAdResponses.set(videoId, AdServerCallState(state = ResponseReceived, job = null))
                        val readyMessage = "onReadyForMediaDownloads: [$videoId] => $filteredAds"
                        synchronized(Logger.lock) {
                            Log.d(METADATA_TAG, readyMessage, null)
                        }
                        // Precondition: the event listener's owner must be a
                        // Scte35MetadataHandler, otherwise the cast throws.
                        val adMetadataHandler = (eventLogger.owner as Scte35MetadataHandler).adMetadataHandler
                        val readyAds = filteredAds.map { it.value }
                        // If states already exist for this upid, nothing is added, so a repeated
                        // response does not queue the same ads again.
                        if (readyAds.isNotEmpty() && !adMetadataHandler.adStatesByUpid.containsKey(videoId)) {
                            adMetadataHandler.adStatesByUpid[videoId] =
                                AdBreakStates(readyAds.map { AdState(it, AdStateValue.STATE_READY) })
                            val downloadManager = adMetadataHandler.downloadManager
                            readyAds.forEach { ad ->
                                // Downloads and cache entries are keyed by "<upid>#_#<adId>".
                                val cacheKey = "$videoId#_#${ad.id}"
                                // The download id and the custom cache key are the same string, so
                                // the cached media can later be found by that key alone.
                                downloadManager.addDownload(
                                    DownloadRequest.Builder(cacheKey, Uri.parse(ad.mediaUrl))
                                        .setCustomCacheKey(cacheKey)
                                        .build(),
                                )
                            }
                            downloadManager.c()
                        }
                    }

                    else -> {}
                }
            }
        }.onFailure { error ->
            val failureMessage = "Failed to retrieve data for [$videoId]"
            synchronized(Logger.lock) {
                Log.e(TAG, failureMessage, error)
            }
            // A non-ApiException becomes null, so details is null and retryAllowed stays 1.
            val apiException = error as? ApiException
            val responseFailureMessage =
                "onServerCallResponseFailure: [$videoId], apiException = ${apiException.toString()}"
            synchronized(Logger.lock) {
                Log.w(TAG, responseFailureMessage, null)
            }
            // Stays 1 unless the server reports the channel unsupported.
            var retryAllowed = 1
            when (val details = apiException?.details) {
                is ChannelNotSupported -> {
                    // The channel number sits at characters 10 to 13 of the id.
                    val channelId = videoId.substring(10, 14)
                    val backOffMessage =
                        "Channel $channelId is not supported, don't retry before ${details.backOffSeconds} seconds"
                    synchronized(Logger.lock) {
                        Log.w(TAG, backOffMessage, null)
                    }
                    // Example: backOffSeconds 30 gives now + 30000 ms. Multiplying by 1000L keeps
                    // the product in Long.
                    val backOffEnd = details.backOffSeconds * 1000L + System.currentTimeMillis()
                    // Keyed by channel rather than video id, so every id with the same channel
                    // characters shares this deadline.
                    scte35AdServerHandler.retryDeadlines[channelId] = RetryDeadline(backOffEnd)
                    retryAllowed = 0
                }
            }
            // Unlike the success path, this overwrites the entry whether or not a call was
            // pending.
            scte35AdServerHandler.pendingAdResponses.set(
                videoId,
                AdServerCallState(
                    state = RequestError(retryAllowed),
                    job = null,
                ),
            )
        }
    }
}
