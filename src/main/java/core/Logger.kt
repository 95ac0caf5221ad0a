package core

import diagnostics.Diagnostics

/**
 * Log sink of the player code: each call takes a tag, a message and an optional cause. The static
 * helpers log to a player's Diagnostics without a cause.
 */
interface Logger {
    fun debug(tag: String?, message: String, throwable: Throwable?)
    fun info(tag: String?, message: String, throwable: Throwable?)
    fun warn(tag: String?, message: String, throwable: Throwable?)
    fun error(tag: String?, message: String, throwable: Throwable?)

    companion object {
        @JvmStatic
        fun debug(logger: Diagnostics, tag: String?, message: String) = logger.d(tag.orEmpty(), message)

        @JvmStatic
        fun info(logger: Diagnostics, tag: String?, message: String) = logger.info(tag.orEmpty(), message)

        @JvmStatic
        fun warn(logger: Diagnostics, tag: String?, message: String) = logger.warn(tag.orEmpty(), message)
    }
}
