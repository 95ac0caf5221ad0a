package core

import logging.Logger2

/** The static helpers that the Java player files call with the player's log ([Logger2]). */
object Logger {
    @JvmStatic
    fun debug(logger: Logger2, tag: String, message: String) = logger.d(tag, message)

    @JvmStatic
    fun info(logger: Logger2, tag: String, message: String) = logger.info(tag, message)

    @JvmStatic
    fun warn(logger: Logger2, tag: String, message: String) = logger.warn(tag, message)
}
