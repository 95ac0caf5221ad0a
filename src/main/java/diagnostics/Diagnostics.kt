package diagnostics

import logging.Logger2

/**
 * The player's log: each line goes to the app-wide log, and [reporter] takes the reports that must
 * reach the backend.
 */
class Diagnostics(val reporter: DiagnosticsReporter) {
    fun log(tag: String, msg: String) = Logger2.log(tag, msg)

    fun warn(tag: String, msg: String) = Logger2.warn(tag, msg)

    fun error(tag: String, msg: String, throwable: Throwable? = null) = Logger2.error(tag, msg, throwable)
}
