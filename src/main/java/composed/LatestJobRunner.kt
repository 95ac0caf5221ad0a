package composed

import Wa.A_2
import Wa.y_2
import composed.r_2
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs [action] with the value made by [block], after cancelling and joining the job
 * of the previous run kept in [slot].
 */
class LatestJobRunner(
    private val block: (y_2) -> Any?,
    private val slot: AtomicReference<r_2?>,
    private val action: suspend (Any?) -> Any?,
) : suspend (y_2) -> Any? {
    override suspend fun invoke(scope: y_2): Any? {
        val handle = r_2(A_2.t(scope.coroutineContext), block(scope))
        // The new handle goes in before anything else, so a later run finds and stops this one.
        val existed = slot.getAndSet(handle)

        // The displaced run is stopped before this run's action begins.
        existed?.apply {
            a.i(null)
            a.q()
        }
        try {
            return action(handle.b)
        } finally {
            // Clear the slot only while it still holds this run's handle
            while (!slot.compareAndSet(handle, null) && slot.get() === handle) {
            }
        }
    }
}
