/*
 * Sets the retry delay for DRM loads by looking two causes deep: first the ApiException wrapping
 * the load error, then that exception's own cause. Server errors in the 5xx range and IO failures
 * back off quadratically up to 5 seconds. Everything else, including a cause that is not an
 * ApiException, returns C.TIME_UNSET, which ExoPlayer treats as no retry.
 */
package net.soldenia.core.services.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import java.io.IOException
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.HttpError

/*
 * DefaultLoadErrorHandlingPolicy to retry MediaDRM errors
 */
class DrmLoadErrorPolicy : DefaultLoadErrorHandlingPolicy() {
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val cause = loadErrorInfo.exception.cause
        val apiException = loadErrorInfo.exception.cause as? ApiException
        // Null unless the load error's cause is an ApiException, which then falls to the no-retry
        // branch.
        val exception = (apiException?.cause)
        val errorCount = loadErrorInfo.errorCount
        val dataType = loadErrorInfo.mediaLoadData.dataType
        // Delay is errorCount squared times 500 ms: 1 gives 500, 2 gives 2000, 3 gives 4500, and 4
        // would give 8000 but is capped at 5000.
        val backoffFun = { (errorCount * errorCount * 500L).coerceAtMost(5000L) }
        val retryDelay = when (exception) {
            is HttpError -> {
                val errorCode = exception.code
                // A null code or a code outside 500..599 is not retried.
                if (errorCode != null && errorCode in 500..599) {
                    // these errors are retriable
                    backoffFun()
                } else {
                    C.TIME_UNSET // no retry
                }
            }
            is IOException -> backoffFun()
            else -> C.TIME_UNSET // no retry
        }
        if (retryDelay == C.TIME_UNSET) {
            IExoPlayer.logWarning("DRM getRetryDelayMsFor dataType = [" + dataType + "], exception = [" + cause + "], no retry")
        } else {
            // The logged try count is shown against the minimum retry count the base policy gives
            // for this data type.
            IExoPlayer.logWarning("DRM getRetryDelayMsFor dataType = [" + dataType + "], exception = [" + cause + "], try = [" + errorCount + "/" + getMinimumLoadableRetryCount(dataType) + "] => delay = " + retryDelay + "ms")
        }
        return retryDelay
    }

    /**
     * Overridden to do nothing on task completion.
     */
    override fun onLoadTaskConcluded(taskId: Long) {}
}
