package logging

import android.util.Log
import app.util4.RecentLog

/**
 * App-wide log: each message goes to logcat and, prefixed with its level and tag, to the recent
 * log that error reports carry.
 */
object Logger2 {

    /** Held by callers that log several lines as one block. */
    @JvmField
    val lock = Any()

    @JvmStatic
    @JvmOverloads
    fun log(tag: String, msg: String, throwable: Throwable? = null) {
        Log.i(tag, msg, throwable)
        append("INFO", tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, throwable: Throwable? = null) {
        Log.w(tag, msg, throwable)
        append("WARN", tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
        append("ERR", tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

    @JvmStatic
    @JvmOverloads
    fun logException(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

    @JvmStatic
    @JvmOverloads
    fun reportError(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

    /** The API refused a request because it came from a network it doesn't serve. */
    @JvmStatic
    fun onBadOriginNetwork() = warn("Network", "bad_origin_network: request refused for its origin network")

    /** Empties the recent log, so that the next error report carries only what is logged from now on. */
    @JvmStatic
    fun clear() {
        synchronized(RecentLog.entries) {
            RecentLog.entries.clear()
        }
    }

    private fun append(level: String, tag: String, msg: String, throwable: Throwable?) {
        RecentLog.log(listOfNotNull(level, tag, msg, throwable?.toString()).joinToString(" "))
    }
}

/** Writes an information line to the app-wide log. */
fun logInfo(tag: String, msg: String) = Logger2.log(tag, msg)
