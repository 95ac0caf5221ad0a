package display

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

object DpConverter {
    /** A large screen as Android sizes screens (at least 640x480 dp). */
    fun isLargeScreen(context: Context): Boolean =
        context.resources.configuration.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE)

    /** Glide can't load into a destroyed or finishing activity. */
    fun canLoadImage(context: Context): Boolean {
        val activity = currentActivity(context) ?: return true
        return !activity.isDestroyed && !activity.isFinishing
    }

    /** The activity that context is or wraps; null for the application context. */
    fun currentActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
