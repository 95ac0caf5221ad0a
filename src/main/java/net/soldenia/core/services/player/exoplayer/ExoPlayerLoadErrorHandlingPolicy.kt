/*
 * Adapts a retry handler to Media3's load error policy. For each failed load it asks the handler
 * for a delay, passing the URI, the exception, the current results of the two supplied checks and
 * the network service, then logs the decision. A sentinel from the handler becomes "no retry", and
 * fallback is never offered.
 */
package net.soldenia.core.services.player.exoplayer

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackOptions
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackSelection
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import net.soldenia.core.services.NetworkService
import androidx.media3.common.C

class ExoPlayerLoadErrorHandlingPolicy(
    private val retryHandler: ExoPlayerRetryHandler,
    private val maybeNeedSubscription: () -> Boolean,
    private val canFallbackToOtt: () -> Boolean,
    private val networkService: NetworkService,
    private val log: (String, String) -> Unit,
) : LoadErrorHandlingPolicy {
    private companion object {
        const val TAG = "ExoPlayerLoadErrorHandlingPolicy"
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long {
        val retryDelayMs = retryHandler.getRetryDelayMsFor(loadErrorInfo.loadEventInfo.dataSpec.uri, loadErrorInfo.exception, maybeNeedSubscription(), canFallbackToOtt(), networkService)
        // Long.MIN_VALUE is the handler's no-retry signal, and C.TIME_UNSET tells the loader not
        // to retry this error.
        return if (retryDelayMs == Long.MIN_VALUE) {
            log(TAG, "${loadErrorInfo.exception} => no retry")
            C.TIME_UNSET
        } else {
            // The total counts the first attempt plus retries: with 3 retries, a second failure
            // logs "attempt 2 / 4".
            log(TAG, "${loadErrorInfo.exception} => attempt ${loadErrorInfo.errorCount} / ${getMinimumLoadableRetryCount(loadErrorInfo.mediaLoadData.dataType) + 1} failed, next attempt in ${retryDelayMs}ms")
            retryDelayMs
        }
    }

    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        // The same count applies to every data type.
        return retryHandler.getMaxRetryCount()
    }

    override fun onLoadTaskConcluded(loadTaskId: Long) {}

    override fun getFallbackSelectionFor(fallbackOptions: FallbackOptions, loadErrorInfo: LoadErrorInfo): FallbackSelection? {
        // We don't support fallback
        return null
    }
}
