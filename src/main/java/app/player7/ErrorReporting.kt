package app.player7

import diagnostics.DiagnosticsReporter

/**
 * The player controller's error log: the entries of each fatal error, in order, which go with
 * the report sent to [reporter].
 */
class ErrorReporting(val reporter: DiagnosticsReporter) {
    val entries: MutableList<String> = mutableListOf()

    fun addError(message: String) {
        entries.add(message)
    }

    fun addException(exception: Throwable) {
        entries.add(exception.toString())
    }

    fun addInfo(message: String) {
        entries.add(message)
    }
}
