package util

import logging.Logger2

/** Log lines of the TNT channel provider, written to the app-wide log. */
object ProfileNotFoundEvent {
    fun logInfo(tag: String, msg: String) = Logger2.log(tag, msg)
    fun logWarning(tag: String, msg: String) = Logger2.warn(tag, msg)
    fun logError(tag: String, msg: String) = Logger2.error(tag, msg)
}
