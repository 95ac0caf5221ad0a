/*
 * Retry policy with quadratically growing delays and a fixed limit of two retries; it holds no
 * state, so equals matches any instance by type.
 */
package app.error2;

/**
 * Retries up to 2 times.
 *
 * Formula: min(500 * retryCount^2, 5000) ms.
 * Delays: 500ms, 2000ms
 */
public final class ExponentialBackoffPolicy implements RetryPolicy {

    @Override
    public final int getMaxRetryCount() {
        return 2;
    }

    @Override
    public final long getRetryDelayMs(int retryCount) {
        // Counts above 2 return the Long.MIN_VALUE no-retry sentinel; for example, 3 yields
        // Long.MIN_VALUE rather than 4500. A count of 0 gives a 0 ms delay.
        return retryCount <= 2
                ? Math.min(retryCount * retryCount * 500L, 5000L)
                : Long.MIN_VALUE;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExponentialBackoffPolicy)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the constant limit, base and cap, so every instance gets the same hash.
        int result = Integer.hashCode(2) * 31;
        return (result + Long.hashCode(500L)) * 31
                + Long.hashCode(5000L);
    }

    @Override
    public final String toString() {
        return "ExponentialBackoffRetryPolicy(maxRetryCount=2, baseDelayMs=500, maxDelayMs=5000)";
    }
}
