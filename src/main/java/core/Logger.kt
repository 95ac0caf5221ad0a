package core

import logging.Logger2

/**
 * Log sink of the player code: each call takes a tag, a message and an optional cause. The static
 * helpers that the Java player files call log to the player's log ([Logger2]) without a cause.
 */
interface Logger {
    fun debug(tag: String?, message: String, throwable: Throwable?)
    fun info(tag: String?, message: String, throwable: Throwable?)
    fun warn(tag: String?, message: String, throwable: Throwable?)
    fun error(tag: String?, message: String, throwable: Throwable?)

    companion object {
        @JvmStatic
        fun debug(logger: Logger2, tag: String?, message: String) = logger.d(tag.orEmpty(), message)

        @JvmStatic
        fun info(logger: Logger2, tag: String?, message: String) = logger.info(tag.orEmpty(), message)

        @JvmStatic
        fun warn(logger: Logger2, tag: String?, message: String) = logger.warn(tag.orEmpty(), message)
    }
}
