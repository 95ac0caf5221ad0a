package deviceutils

import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import contextutils.isValidContextForGlide

/** Device and context helpers of the home rows. */
object DpConverter {

    /** True when the screen is wider than 16:9 (portrait or landscape alike). */
    fun isWideScreen(context: Context): Boolean {
        val metrics = context.resources.displayMetrics
        val long = maxOf(metrics.widthPixels, metrics.heightPixels)
        val short = minOf(metrics.widthPixels, metrics.heightPixels)
        return short > 0 && long * 9 > short * 16
    }

    /** The lifecycle of the first LifecycleOwner among the context and the contexts it wraps. */
    fun findLifecycle(context: Context): Lifecycle? {
        var current: Context? = context
        while (current != null) {
            if (current is LifecycleOwner) return current.lifecycle
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    /** Low-RAM devices, where previews and background images are left out. */
    fun isLowPerformanceDevice(context: Context): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true

    /** Previews (trailers, preview pictures) are left out on low-RAM devices. */
    fun isPreviewDisabled(context: Context): Boolean = isLowPerformanceDevice(context)

    fun canLoadBackgroundImage(context: Context): Boolean =
        !isLowPerformanceDevice(context) && isValidContextForGlide(context)
}
