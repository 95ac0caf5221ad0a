package app.log

/** The app's log (logging.Logger2) and its helpers, under the names their users import from here. */
typealias Logger2 = logging.Logger2

typealias AppLogger = logging.Logger2

fun logError(tag: String, msg: String, throwable: Throwable?) = logging.Logger2.error(tag, msg, throwable)

fun logE(tag: String, msg: String, throwable: Throwable?) = logging.Logger2.error(tag, msg, throwable)

fun logInfo(tag: String, msg: String) = logging.logInfo(tag, msg)
