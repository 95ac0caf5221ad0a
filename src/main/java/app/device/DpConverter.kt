package app.device

import android.content.Context
import app.util.isTv

/**
 * What kind of device the app runs on, for layouts that differ between TV and phone.
 */
object DpConverter {
    /** Whether the device runs in television UI mode. */
    fun isTv(context: Context): Boolean = context.isTv()

    /** A phone: neither a television nor a large screen such as a tablet's. */
    fun isPhone(context: Context): Boolean = !isTv(context) && !display.DpConverter.isLargeScreen(context)
}
