package app.connection

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] with [connection] and returns its result.
 */
class ConnectionBlockLambda(
    private val block: suspend (TaskState) -> Any?,
    private val connection: TaskState
) : suspend (CoroutineScope) -> Any? {

    /**
     * The scope is ignored; block always receives the connection given at construction.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return block(connection)
    }
}
