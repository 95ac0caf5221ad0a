package log

/** Logs an information message under [tag], to the app's log (logging.logInfo). */
fun logInfo(tag: String, message: String) = logging.logInfo(tag, message)

/** The app's log (logging.Logger2) and its lock, under the names their users import from here. */
typealias Logger = logging.Logger2

typealias Logger2 = logging.Logger2

typealias LogLock = logging.Logger2
