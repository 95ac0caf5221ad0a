package net.soldenia.core.services.player.exoplayer

import c3.h_2
import c3.k_2
import com.google.android.gms.internal.measurement.B1_2
import net.soldenia.core.repository.HttpError
import java.io.IOException

/**
 * Load error handling policy for DRM requests.
 */
class DrmLoadErrorPolicy : h_2() {

    override fun onLoadTaskConcluded(loadTaskId: Long) = Unit

    /**
     * Retry policy for DRM loading failures.
     *
     * IO errors and 5xx Http errors are retried with a delay growing with the error count.
     *
     * @return number of millis of delay before retrying failed media load,
     * or C.TIME_UNSET if no media retry should occur.
     */
    override fun getRetryDelayMsFor(loadErrorInfo: k_2): Long {
        val causeException = loadErrorInfo.c.cause
        val dataType = loadErrorInfo.b.a
        val errorCount = loadErrorInfo.d
        // -9223372036854775807L is C.TIME_UNSET
        val delay: Long = when {
            // HttpError is matched before IOException, so a non-5xx HTTP error gets no retry even
            // when the IOException branch would also match.
            B1_2.H(HttpError::class, causeException) -> {
                val httpError = B1_2.r(HttpError::class, causeException)!! as HttpError
                // retry only 5xx errors
                if (httpError.code in 500..599) {
                    // Quadratic backoff capped at 5 s: try 1 waits 500 ms, try 2 waits 2000 ms,
                    // try 3 waits 4500 ms, later tries 5000 ms.
                    minOf(errorCount * errorCount * 500L, 5000L)
                } else -9223372036854775807L
            }
            B1_2.H(IOException::class, causeException) -> minOf(errorCount * errorCount * 500L, 5000L)
            else -> -9223372036854775807L
        }

        val prefix = "DRM getRetryDelayMsFor dataType = [$dataType], exception = [$causeException], "
        val logMessage = prefix + if (delay == -9223372036854775807L) "no retry" else "try = [$errorCount/${getMinimumLoadableRetryCount(dataType)}] => delay = ${delay}ms"
        IExoPlayer.logWarning(logMessage)

        return delay
    }

}
