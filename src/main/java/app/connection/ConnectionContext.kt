package app.connection

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that carries the connection wrapper in use.
 */
class ConnectionContext(
    val connectionWrapper: TaskState
) : CoroutineContext.Element {

    /**
     * Returning the companion as key lets coroutineContext[ConnectionContext] find this element.
     */
    override val key: CoroutineContext.Key<*>
        get() = Key

    companion object Key : CoroutineContext.Key<ConnectionContext>
}
