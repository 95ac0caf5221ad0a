package logging

/** Logs [msg] as an error, with [throwable] when there is one, to logcat and the recent log. */
fun logError(tag: String, msg: String, throwable: Throwable?) = Logger2.error(tag, msg, throwable)

/** Logs [msg] as a debug line, to logcat and the recent log. */
fun logDebug(tag: String, msg: String) = Logger2.log(tag, msg)
