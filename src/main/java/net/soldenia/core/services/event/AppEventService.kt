package net.soldenia.core.services.event

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onSubscription

/**
 * Centralized event bus for app-wide events
 * Listeners must be registered before post new event to prevent missing event
 */
class AppEventService {
    companion object {
        /** Maximum number of events to keep in the pending queue. */
        const val PENDING_CAPACITY = 5
    }

    /**
     * Keeps up to 64 events for slow collectors and drops the oldest when full, so tryEmit never
     * fails.
     */
    private val _events = MutableSharedFlow<AppEvent>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events = _events.asSharedFlow()

    /**
     * Guarded by lock. Holds at most PENDING_CAPACITY events, oldest first.
     */
    val pendingQueue = ArrayDeque<AppEvent>()
    private val lock = Any()

    private fun acknowledgePending(event: AppEvent) {
        synchronized(lock) {
            // Removes every equal entry, so one delivered event also clears queued duplicates of
            // it.
            pendingQueue.removeIf { it == event }
        }
    }

    /**
     * Collects all current and future events of the [events] SharedFlow.
     *
     * Each call creates a new "view" into the event stream:
     * - Pending events that occurred before this call are replayed first,
     *   then future events are forwarded.
     *
     * WARNING: This function suspends indefinitely. It must be launched in a
     * coroutine scope (e.g., `scope.launch { collectAndHandlePending {} }`) —
     * never call it directly from a non-suspend context.
     */
    suspend fun collectAndHandlePending(onEvent: suspend (AppEvent) -> Unit): Unit =
        events
            // Pending events are drained once the subscription is established,
            // before live events are forwarded.
            .onSubscription {
                // Events emitted here reach only this collector, and are then acknowledged like
                // live ones.
                takePending().forEach {
                    emit(it)
                }
            }
            .collect { event ->
                acknowledgePending(event)
                onEvent(event)
            }

    /**
     * Returns true if at least one collector is currently subscribed to [events].
     */
    fun hasSubscribers(): Boolean = _events.subscriptionCount.value > 0

    /**
     * Posts an event to all registered listeners.
     * If [pendingEvent] is true and no listeners are registered,
     * the event will be queued and replayed when the next listener subscribes.
     *
     * @param event The event to post
     * @param pendingEvent Whether to queue the event if no listeners are registered (default: true).
     *                     Can be set to false to avoid queuing events that become irrelevant over time.
     */
    fun postEvent(event: AppEvent, pendingEvent: Boolean = true) {
        // The shared flow has no replay, so an event posted with no subscribers is lost unless it
        // is queued here.
        if (pendingEvent && !hasSubscribers()) {
            synchronized(lock) {
                // When the queue is full, the oldest entry is dropped so the newest five are kept.
                if (pendingQueue.size >= PENDING_CAPACITY) {
                    pendingQueue.removeFirst()
                }
                pendingQueue.addLast(event)
            }
        }
        _events.tryEmit(event)
    }

    /**
     * Handle and consume pending events
     */
    fun takePending(): List<AppEvent> =
        synchronized(lock) {
            if (pendingQueue.isEmpty()) return@synchronized emptyList()

            // Copies the queue before clearing it, so the returned list is not affected by later
            // posts.
            ArrayList(pendingQueue).also { pendingQueue.clear() }
        }
}
