package net.soldenia.core.services.player.exoplayer

import app.error2.RetryPolicy
import androidx.media3.common.C

/**
 * No Retry Policy, allow error to abort player
 */
internal class NoRetryPolicy : RetryPolicy {
    /**
     * Zero retries, so a first error is not retried.
     */
    override fun getMaxRetryCount(): Int = 0
    override fun getRetryDelayMs(errorCount: Int): Long = C.TIME_END_OF_SOURCE
}
