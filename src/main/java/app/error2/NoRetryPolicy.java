/*
 * Retry policy allowing zero retries; every delay query returns Long.MIN_VALUE, the negative
 * no-retry signal.
 */
package app.error2;

public final class NoRetryPolicy implements RetryPolicy {
    public static final NoRetryPolicy INSTANCE = new NoRetryPolicy();

    @Override
    public final int getMaxRetryCount() {
        return 0;
    }

    @Override
    public final long getRetryDelayMs(int retryCount) {
        return Long.MIN_VALUE;
    }

}
