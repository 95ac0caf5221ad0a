/*
 * Keeps one state value for a set of constraint listeners. Subclasses supply readState and start
 * and stop the tracking, and setState posts each change to the main thread.
 */
package app.tasks

import android.content.Context
import androidx.work.impl.constraints.ConstraintListener
import java.util.LinkedHashSet
import androidx.work.impl.utils.taskexecutor.TaskExecutor

abstract class StateTracker<E>(
    context: Context,
    val taskExecutor: TaskExecutor
) {
    val appContext: Context = context.applicationContext
    val lock: Any = Any()
    val listeners = LinkedHashSet<ConstraintListener<E>>()
    @JvmField
    var state: E? = null

    abstract fun readState(): E?

    abstract fun startTracking()

    abstract fun stopTracking()

    fun setState(newState: E?) {
        synchronized(lock) {
            // A null current state always dispatches, even when newState is also null; otherwise
            // equals decides whether anything changed.
            if (state == null || !state!!.equals(newState)) {
                state = newState
                val listenersCopy = listeners.toList()
                taskExecutor.mainThreadExecutor.execute(DispatchRunnable(0, listenersCopy, this))
            }
        }
    }
}
