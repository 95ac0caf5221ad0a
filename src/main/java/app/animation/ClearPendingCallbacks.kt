package app.animation

import android.view.ViewGroup
import app.ui.layout.LayoutUtils

/**
 * Cancels the jobs that the first CallbackHostView child of this group still holds; the same as
 * LayoutUtils' clearPendingCallbacks, under the name the view holders import.
 */
fun ViewGroup.clearPendingCallbacks() = with(LayoutUtils) { this@clearPendingCallbacks.clearPendingCallbacks() }
