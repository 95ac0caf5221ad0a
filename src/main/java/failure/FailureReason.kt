package failure

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** What a failed audience socket does next: retry after a delay, or stop for the session. */
sealed interface FailureReason

/** The socket reconnects after [delay], given in milliseconds. */
class RetryableFailure(delayMillis: Double) : FailureReason {
    val delay: Duration = delayMillis.milliseconds

    override fun toString(): String = "RetryableFailure(delay=$delay)"
}

/** The socket gave up reconnecting. */
data object NonRetryable : FailureReason
