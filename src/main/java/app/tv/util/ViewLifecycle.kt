package app.tv.util

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope

/**
 * Lifecycle of one view: resumed while the view is attached to a window, destroyed once it is detached, so work
 * started in its scope (TvUtils.getOrCreateViewLifecycle) stops with the view.
 */
class ViewLifecycleOwner(view: View) : LifecycleOwner, View.OnAttachStateChangeListener {

    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    init {
        registry.currentState = if (view.isAttachedToWindow) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
        view.addOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) {
        if (registry.currentState != Lifecycle.State.DESTROYED) {
            registry.currentState = Lifecycle.State.RESUMED
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        registry.currentState = Lifecycle.State.DESTROYED
    }
}

/**
 * Returns the lifecycle scope of the owner stored in the tag of this view, creating the owner if
 * needed.
 */
fun View.getOrCreateViewLifecycle(): LifecycleCoroutineScope {
    // The owner is kept in a view tag, so later calls on the same view reuse it. A tag of any
    // other type is replaced.
    val tag = getTag(2131428781)
    var owner = tag as? LifecycleOwner
    if (owner == null || owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        owner = ViewLifecycleOwner(this)
        setTag(2131428781, owner)
    }
    return owner.lifecycleScope
}
