package log

/** Logs an information message under [tag], to the app's log (logging.logInfo). */
fun logInfo(tag: String, message: String) = logging.logInfo(tag, message)

