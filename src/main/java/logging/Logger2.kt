package logging

import android.util.Log
import app.util4.RecentLog
import diagnostics.DiagnosticsReporter

/**
 * The app's log. The companion's members log from anywhere: each message goes to logcat and,
 * prefixed with its level and tag, to the recent log that error reports carry. An instance is the
 * player's log (diagnostics.Diagnostics): its members write through the same log under the names
 * the player files call, and [analytics] takes the reports that must reach the backend.
 */
open class Logger2(val analytics: DiagnosticsReporter) {
    fun log(tag: String, msg: String) = Companion.log(tag, msg)

    fun d(tag: String, msg: String) = Companion.log(tag, msg)

    fun i(tag: String, msg: String) = Companion.log(tag, msg)

    fun info(tag: String, msg: String) = Companion.log(tag, msg)

    fun warn(tag: String, msg: String) = Companion.warn(tag, msg)

    fun warning(tag: String, msg: String) = Companion.warn(tag, msg)

    fun error(tag: String, msg: String, throwable: Throwable? = null) = Companion.error(tag, msg, throwable)

    companion object {
        /** Held by callers that log several lines as one block. */
        @JvmField
        val lock = Any()

        @JvmStatic
        fun log(tag: String, msg: String, throwable: Throwable? = null) {
            Log.i(tag, msg, throwable)
            append("INFO", tag, msg, throwable)
        }

        fun warn(tag: String, msg: String, throwable: Throwable? = null) {
            Log.w(tag, msg, throwable)
            append("WARN", tag, msg, throwable)
        }

        fun error(tag: String, msg: String, throwable: Throwable? = null) {
            Log.e(tag, msg, throwable)
            append("ERR", tag, msg, throwable)
        }

        fun logError(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

        fun e(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

        fun logException(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

        fun reportError(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

        fun report(tag: String, msg: String, throwable: Throwable? = null) = error(tag, msg, throwable)

        /** Static form of the instance's [log] that the stream quality controller calls with its log. */
        fun log(logger: Logger2, tag: String, msg: String) = logger.log(tag, msg)

        /** The API refused a request because it came from a network it doesn't serve. */
        fun onBadOriginNetwork() = warn("Network", "bad_origin_network: request refused for its origin network")

        /** The API answered with a profile or token error, and the profile is reloaded. */
        fun onProfileError() = warn("BaseRepository", "profile error: the profile is reloaded")

        /** Empties the recent log, so that the next error report carries only what is logged from now on. */
        fun clear() {
            synchronized(RecentLog.entries) {
                RecentLog.entries.clear()
            }
        }

        private fun append(level: String, tag: String, msg: String, throwable: Throwable?) {
            RecentLog.log(listOfNotNull(level, tag, msg, throwable?.toString()).joinToString(" "))
        }
    }
}

/** Writes an information line to the app-wide log. */
fun logInfo(tag: String, msg: String) = Logger2.log(tag, msg)
