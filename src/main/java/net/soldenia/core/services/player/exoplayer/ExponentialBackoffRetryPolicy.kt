package net.soldenia.core.services.player.exoplayer

import app.error2.RetryPolicy
import kotlin.math.min

/**
 * ExponentialBackoffRetryPolicy is a retry policy whose delay grows with the error count.
 * It retries a maximum of maxRetryCount times, with a backoff baseDelayMs * errorCount ^ 2
 * but never more than maxDelayMs.
 * baseDelayMs is the base delay in milliseconds and is optional. The default value is 500.
 * maxDelayMs is the max delay in milliseconds and is optional. The default value is 5_000.
 */
public data class ExponentialBackoffRetryPolicy(
    private val maxRetryCount: Int = 2,
    private val baseDelayMs: Long = 500,
    private val maxDelayMs: Long = 5_000,
) : RetryPolicy {
    override fun getMaxRetryCount(): Int = maxRetryCount

    /**
     * For example, errorCount 1 gives 500, 2 gives 2000 and 3 gives 4500, each capped at
     * maxDelayMs. Past maxRetryCount this returns Long.MIN_VALUE.
     */
    override fun getRetryDelayMs(errorCount: Int): Long {
        if (errorCount <= maxRetryCount) {
            return min(errorCount * errorCount * baseDelayMs, maxDelayMs)
        }
        return Long.MIN_VALUE
    }
}
