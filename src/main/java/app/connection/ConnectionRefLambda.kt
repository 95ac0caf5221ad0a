package app.connection

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [function] with the value currently held by [ref] and returns its result.
 */
class ConnectionRefLambda(
    private val function: suspend (Any?) -> Any?,
    private val ref: Ref.ObjectRef<Any?>
) : suspend (CoroutineScope) -> Any? {

    /**
     * ref.element is read at invocation, not construction, so earlier writes to ref are seen.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return function(ref.element)
    }
}
