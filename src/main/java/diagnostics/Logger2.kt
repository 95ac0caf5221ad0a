package diagnostics

import logging.Logger2 as AppLog

/**
 * The player's log: each line goes to the app-wide log, and [reporter] takes the reports that must
 * reach the backend. PlayerModule.providesDiagnostics builds it under this name.
 */
class Logger2(val reporter: DiagnosticsReporter) {
    fun log(tag: String, msg: String) = AppLog.log(tag, msg)

    fun warn(tag: String, msg: String) = AppLog.warn(tag, msg)

    fun error(tag: String, msg: String, throwable: Throwable? = null) = AppLog.error(tag, msg, throwable)
}
