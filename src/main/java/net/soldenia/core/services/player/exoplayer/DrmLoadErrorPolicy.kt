package net.soldenia.core.services.player.exoplayer

import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import app.ui.layout.LayoutUtils
import net.soldenia.core.repository.HttpError
import java.io.IOException

/**
 * Load error handling policy for DRM requests.
 */
class DrmLoadErrorPolicy : DefaultLoadErrorHandlingPolicy() {

    override fun onLoadTaskConcluded(loadTaskId: Long) = Unit

    /**
     * Retry policy for DRM loading failures.
     *
     * IO errors and 5xx Http errors are retried with a delay growing with the error count.
     *
     * @return number of millis of delay before retrying failed media load,
     * or C.TIME_UNSET if no media retry should occur.
     */
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long {
        val causeException = loadErrorInfo.exception.cause
        val dataType = loadErrorInfo.mediaLoadData.dataType
        val errorCount = loadErrorInfo.errorCount
        val delay: Long = when {
            // HttpError is matched before IOException, so a non-5xx HTTP error gets no retry even
            // when the IOException branch would also match.
            LayoutUtils.findCause(HttpError::class, causeException) != null -> {
                val httpError = LayoutUtils.findCause(HttpError::class, causeException)!! as HttpError
                // retry only 5xx errors
                if (httpError.code in 500..599) {
                    // Quadratic backoff capped at 5 s: try 1 waits 500 ms, try 2 waits 2000 ms,
                    // try 3 waits 4500 ms, later tries 5000 ms.
                    minOf(errorCount * errorCount * 500L, 5000L)
                } else C.TIME_UNSET
            }
            LayoutUtils.findCause(IOException::class, causeException) != null -> minOf(errorCount * errorCount * 500L, 5000L)
            else -> C.TIME_UNSET
        }

        val prefix = "DRM getRetryDelayMsFor dataType = [$dataType], exception = [$causeException], "
        val logMessage = prefix + if (delay == C.TIME_UNSET) "no retry" else "try = [$errorCount/${getMinimumLoadableRetryCount(dataType)}] => delay = ${delay}ms"
        IExoPlayer.logWarning(logMessage)

        return delay
    }

}
