/*
 * Checks ExponentialBackoffRetryPolicy.getRetryDelayMs: the delay grows with the square of the
 * error count up to a cap, and a count past the last allowed retry gets Long.MIN_VALUE instead of
 * a delay.
 */
package net.soldenia.core.services.player.exoplayer

import org.junit.Assert.assertEquals
import org.junit.Test

class ExponentialBackoffRetryPolicyTest {

    @Test
    fun delayGrowsWithTheSquareOfTheErrorCountUpToTheCap() {
        val policy = ExponentialBackoffRetryPolicy(maxRetryCount = 4)

        // The delays are 500 times the squared count: 1 gives 500, 2 gives 2000 and 3 gives 4500,
        // while 4 would give 8000 but is held at 5000.
        assertEquals(listOf(500L, 2_000L, 4_500L, 5_000L), (1..4).map(policy::getRetryDelayMs))
    }

    @Test
    fun noDelayIsGivenPastTheLastRetry() {
        val policy = ExponentialBackoffRetryPolicy()

        assertEquals(2_000L, policy.getRetryDelayMs(2))
        // With the default policy count 2 still gets a delay, but 3 is past the last retry.
        assertEquals(Long.MIN_VALUE, policy.getRetryDelayMs(3))
    }
}
