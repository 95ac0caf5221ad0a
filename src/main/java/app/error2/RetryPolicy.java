package app.error2;

/**
 * The implementations here return Long.MIN_VALUE as their negative no-retry delay.
 */
public interface RetryPolicy {
    /**
     * Returns the maximum number of retry attempts allowed.
     *
     * @return the configured retry limit
     */
    int getMaxRetryCount();

    /**
     * Returns the delay in milliseconds before the next retry attempt.
     *
     * @param retryCount the retry attempt number
     * @return the delay in milliseconds, or a negative value for "no retry"
     */
    long getRetryDelayMs(int retryCount);

}
