package contextutils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Whether Glide may start or clear a load with [context]: Glide throws for an activity that is
 * destroyed, so an activity (found through any wrapper) must be neither destroyed nor finishing.
 */
fun isValidContextForGlide(context: Context?): Boolean {
    var current = context ?: return false
    while (current !is Activity && current is ContextWrapper && current.baseContext != null) {
        current = current.baseContext
    }
    return current !is Activity || !(current.isDestroyed || current.isFinishing)
}
