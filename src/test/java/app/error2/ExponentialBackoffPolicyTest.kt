/*
 * Pins the delay that ExponentialBackoffPolicy gives each attempt and its Long.MIN_VALUE once past
 * its two retries; NoRetryPolicy returns that value from the first attempt.
 */
package app.error2

import org.junit.Assert.assertEquals
import org.junit.Test

class ExponentialBackoffPolicyTest {
    @Test
    fun delaysGrowThenStopAfterTwoRetries() {
        val policy = ExponentialBackoffPolicy()
        assertEquals(2, policy.maxRetryCount)
        assertEquals(500L, policy.getRetryDelayMs(1))
        assertEquals(2000L, policy.getRetryDelayMs(2))
        assertEquals(Long.MIN_VALUE, policy.getRetryDelayMs(3))
        assertEquals(Long.MIN_VALUE, NoRetryPolicy.INSTANCE.getRetryDelayMs(1))
    }
}
