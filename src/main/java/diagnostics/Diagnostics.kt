package diagnostics

import logging.Logger2

/**
 * The player's log: each line goes to the app-wide log, and [analytics] takes the reports that must
 * reach the backend. The player files name it logging.Logger2, logging.Logger, app.logging.Logger and
 * app.util.Logger2 and call the members below under those names.
 */
class Diagnostics(val analytics: DiagnosticsReporter) {
    fun log(tag: String, msg: String) = Logger2.log(tag, msg)

    fun warn(tag: String, msg: String) = Logger2.warn(tag, msg)

    fun error(tag: String, msg: String, throwable: Throwable? = null) = Logger2.error(tag, msg, throwable)

    fun d(tag: String, msg: String) = log(tag, msg)

    fun i(tag: String, msg: String) = log(tag, msg)

    fun info(tag: String, msg: String) = log(tag, msg)

    fun warning(tag: String, msg: String) = warn(tag, msg)

    companion object {
        /** Static form of [log] that the stream quality controller calls with its own instance. */
        fun log(diagnostics: Diagnostics, tag: String, msg: String) = diagnostics.log(tag, msg)
    }
}
