package app.utils

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Context helpers for views that follow their screen's lifecycle. */
object DpConverter {

    /**
     * The lifecycle of the screen a view's context belongs to, unwrapping context wrappers until
     * a LifecycleOwner is found; null when there is none.
     */
    fun getLifecycle(context: Context?): Lifecycle? {
        var current = context
        while (current != null) {
            if (current is LifecycleOwner) return current.lifecycle
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
