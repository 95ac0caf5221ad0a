package coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts coroutines for callers that name the context and start mode as values.
 */
object CoroutineLauncher {

    /**
     * Launches block in scope. A null context or start takes the default (the scope's own context,
     * CoroutineStart.DEFAULT); defaults says which of the two the caller left out (bit 1 the
     * context, bit 2 the start), and a value passed for a left-out one is not used.
     */
    @JvmStatic
    @JvmOverloads
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int = 0,
    ): Job = scope.launch(
        context?.takeIf { defaults and 1 == 0 } ?: EmptyCoroutineContext,
        start?.takeIf { defaults and 2 == 0 } ?: CoroutineStart.DEFAULT,
        block,
    )

    /** A scope that runs its coroutines in context. */
    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** Runs block and waits on this thread until it ends. */
    @JvmStatic
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.runBlocking(EmptyCoroutineContext, block)
}
