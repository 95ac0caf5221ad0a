package failure

import kotlin.time.Duration

/** What a failed audience socket does next: retry after a delay, or stop for the session. */
sealed interface FailureReason

/** The socket reconnects after [delay]. */
class RetryableFailure(val delay: Duration) : FailureReason {
    override fun toString(): String = "RetryableFailure(delay=$delay)"
}

/** The socket gave up reconnecting. */
data object NonRetryable : FailureReason
