package net.soldenia.stats.sender

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.stats.model.Event
import net.soldenia.stats.repository.StatsRepository
import net.soldenia.stats.repository.model.ResponseWithoutContent
import net.soldenia.stats.repository.model.StatsEvent
import net.soldenia.stats.scheduler.RetryScheduler

/**
 * Sender of stats events:
 * this is in charge of sending queues and requesting a retry in case of failure.
 */
class StatsSender {

    /**
     * NORMAL schedules a retry after a retryable failure; DO_NOT_RETRY never does.
     */
    enum class Mode {
        NORMAL,
        DO_NOT_RETRY,
    }

    /**
     * Keeps track of the sender's state.
     */
    @Volatile
    private var isSending: Boolean = false

    private val retryScheduler = RetryScheduler()

    var mode: Mode = Mode.NORMAL
        set(value) {
            field = value
            Log.i(TAG, "[mode] sender mode is now $value.")
            if (value == Mode.DO_NOT_RETRY) {
                // A retry scheduled under NORMAL is dropped here, so it no longer blocks sendQueue
                // and never fires in this mode.
                retryScheduler.reset()
            }
        }

    /**
     * Processes a queue before it is sent:
     * - transforms it into a [List] of [StatsEvent] instead of [Event] - so it can be successfully
     * serialized;
     * - filters out [Event] that:
     *   - have expired;
     *   - cannot be correctly formatted into a [StatsEvent].
     */
    private fun processQueue(queue: List<Event>): List<StatsEvent> = queue
            .filterNot(Event::isExpired)
            .mapNotNull { event: Event ->
                try {
                    // Every Event subtype needs a branch here, and each one converts through its
                    // own StatsEvent constructor.
                    when (event) {
                        is Event.ContentEvent -> StatsEvent(event)
                        is Event.ContentDetailEvent -> StatsEvent(event)
                        is Event.ExternalEvent -> StatsEvent(event)
                    }
                } catch (e: NumberFormatException) {
                    // the event could not be converted: it is left out.
                    Log.e(TAG, "Unable to construct StatsEvent from event $event", e)
                    // mapNotNull drops this null, so one bad event does not block the rest of the
                    // queue.
                    null
                }
            }

    /**
     * Triggers the transmission of a queue of [Event].
     *
     * First, it executes the preliminary element to ensure that the state of the sender is valid
     * and is compatible with the begining of a send operation. Then, it processes the queue and
     * sends it. Finally, it interprets the response and, if necessary, triggers a retry. This
     * retry attempt is maintained and scheduled the [RetryScheduler] instance of the sender.
     *
     * Note that, if this function is called while a `sendQueue` attempt is in progress, then a
     * new queue will NOT be processed. In other words, this function cannot trigger the
     * transmisison of two or more queues at the same time. A new queue can only be send if all the
     * conditions are met, including the fact that the sender is not already sending another queue.
     *
     * @param queue - [List] of [Event] that is to be sent
     * @param doOnSent - a callback to call when the queue has been sent successfully.
     * @param doOnRetry - a callback to call when a retry attempt is fired
     * @param onInvalidDetected - a callback to call when invalid element is detected.
     * @see [processQueue]
     * @see [RetryScheduler]
     */
    suspend fun sendQueue(
        queue: List<Event>,
        doOnSent: suspend (List<Event>) -> Unit,
        doOnRetry: () -> Unit,
        onInvalidDetected: () -> Unit,
    ) {
        Log.i(TAG, "[sendQueue] requested to send queue.")

        // 1. Basic checks to ensure the correct state of the [StatsSender]
        if (queue.isEmpty()) {
            Log.i(TAG, "[sendQueue] queue is empty: there is no events to be sent. Dismissing request.")
            return
        }

        // While a send is in flight, later requests are dropped, not queued; the caller keeps its
        // events and must call again.
        if (isSending) {
            Log.i(TAG, "[sendQueue] a queue is already being sent. Dismissing request.")
            return
        }

        // A pending retry holds the next send; new requests are dropped until the retry fires or
        // the scheduler is reset.
        if (retryScheduler.isScheduled) {
            Log.i(TAG, "[sendQueue] a retry attempt is scheduled. Dismissing request.")
            return
        }

        // 2. We signal the beginning of a new send sequence by changing the state to
        // `isSending = true`, and processing the new queue. We can then send this newly processed
        // queue.
        isSending = true
        try {
        // The processed queue may be shorter than the input, or empty, when events have expired or
        // fail conversion.
        val processedQueue: List<StatsEvent> = processQueue(queue)
        Log.i(TAG, "[sendQueue] about to send ${processedQueue.size} events...")
        // The network call runs on the IO dispatcher; a null response counts as a failure below.
        val response: ResponseWithoutContent? = withContext(Dispatchers.IO) { StatsRepository.postStats(processedQueue) }

        // 3. We handle the response.
        if (response == null || !response.success) {
            // in case of complete absence of response, `response?.error` will be `null`.
            val responseError = response?.error

            // we print the error before any action is taken.
            Log.e(
                TAG,
                """
                    [sendQueue] failed to send queue:
                    - code <${responseError?.code}>
                    - message <${responseError?.msg}>
                """.trimIndent()
            )

            // We distinguish various possible causes for the error.
            // 1. There is at least one invalid element causing the queue to be rejected: there is
            // no retry.
            if (responseError?.isInvalidRequest == true) {
                Log.e(
                    TAG,
                    """
                        [sendQueue] there are invalid element(s) in the queue. 
                        This queue is contaminated as it is and therefore cannot be re-sent.
                        Will NOT retry.
                     """.trimIndent()
                )
                // isSending is still true while this callback runs, so a sendQueue call made from
                // it is dismissed.
                onInvalidDetected()
                isSending = false
                return
            }

            // 2. The request is unauthorized: there is no retry either.
            if (responseError?.isUnauthorized == true) {
                Log.e(TAG, " [sendQueue] the request received an unauthorized code error. \nWill NOT retry.")
                isSending = false
                return
            }

            // 3. Whatever the cause of the error is, if the current mode does not allow for a retry
            // attempt to be fired, then there will be no retry.
            if (mode == Mode.DO_NOT_RETRY) {
                Log.e(TAG, "[sendQueue] current mode does not allow for retry: Will NOT retry.")
                isSending = false
                return
            }

            // 4. If we go beyond this stage and arrive here, then we can schedule a retry attempt.
            Log.e(TAG, "[sendQueue] a retry attempt is now being scheduled.")
            // The failed events are not kept here; doOnRetry must resend them. Until the retry
            // fires, isScheduled stays true and blocks new sends.
            retryScheduler.scheduleRetry(doOnRetry)
        } else {
            // nominal case. If ever a retry attempt was scheduled, it is now cancelled.
            Log.i(TAG, "[sendQueue] successfully sent queue.")
            retryScheduler.reset()
            // doOnSent gets the original queue, so expired or unconvertible events that
            // processQueue dropped are reported as sent too. isSending is still true here, so a
            // sendQueue call made from this callback is dismissed.
            doOnSent(queue)
        }

        } finally {
            // Now that it is processed, and a scheduled retry attempt has been made if necessary, then
            // we can reset the state of the sender to its normal state: `isSending = false`
            isSending = false
        }
    }

    private companion object {
        const val TAG = "StatsSender"
    }
}
