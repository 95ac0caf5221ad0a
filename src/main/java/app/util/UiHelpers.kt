package app.util

import android.util.Log
import app.ui.model.UiImages
import logging.Logger2

/**
 * Log and UI model helpers; states such as diffusion.model.StartOver and app.dispatch3.DisabledState extend it.
 */
open class UiHelpers {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun logInfo(tag: String, message: String, throwable: Throwable? = null) = Logger2.log(tag, message, throwable)

        @JvmStatic
        @JvmOverloads
        fun logWarning(tag: String, message: String, throwable: Throwable? = null) = Logger2.warn(tag, message, throwable)

        @JvmStatic
        @JvmOverloads
        fun logError(tag: String, message: String, throwable: Throwable? = null) = Logger2.error(tag, message, throwable)

        /** The image URLs of a page's header, as the API gives them. */
        @JvmStatic
        fun createImageUrls(thumbnail: String?, backdrop: String?): UiImages = UiImages(thumbnail, backdrop)

        /** Writes [message] to logcat at [level] (ERR, WARN, else info) and hands the line to [append]. */
        @JvmStatic
        fun logMessage(tag: String, level: String, message: String, throwable: Throwable?, append: (String) -> Unit) {
            when (level) {
                "ERR" -> Log.e(tag, message, throwable)
                "WARN" -> Log.w(tag, message, throwable)
                else -> Log.i(tag, message, throwable)
            }
            append(listOfNotNull(level, tag, message, throwable?.toString()).joinToString(" "))
        }
    }
}
