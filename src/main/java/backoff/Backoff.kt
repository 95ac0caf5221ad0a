package backoff

import kotlin.time.Duration

/**
 * Reconnection limits: up to [maxAttempts] retries, the n-th waiting [baseDelay] * 2^n.
 * [attempts] counts the failures since the last successful open.
 */
class Backoff(val maxAttempts: Int, val baseDelay: Duration) {
    var attempts: Int = 0
}
