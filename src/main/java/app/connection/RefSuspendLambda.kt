package app.connection

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the value loaded from [block] in [capturedRef].
 */
class RefSuspendLambda(
    private val capturedRef: Ref.ObjectRef<Any?>,
    private val block: ValueSource
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused; the result is visible only through capturedRef after this returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        capturedRef.element = block.load()
    }
}
