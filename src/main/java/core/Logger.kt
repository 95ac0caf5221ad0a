package core

/**
 * Log sink of the player code: each call takes a tag, a message and an optional cause. The static
 * helpers log without a cause.
 */
interface Logger {
    fun debug(tag: String?, message: String, throwable: Throwable?)
    fun info(tag: String?, message: String, throwable: Throwable?)
    fun warn(tag: String?, message: String, throwable: Throwable?)
    fun error(tag: String?, message: String, throwable: Throwable?)

    companion object {
        @JvmStatic
        fun debug(logger: Logger, tag: String?, message: String) = logger.debug(tag, message, null)

        @JvmStatic
        fun info(logger: Logger, tag: String?, message: String) = logger.info(tag, message, null)

        @JvmStatic
        fun warn(logger: Logger, tag: String?, message: String) = logger.warn(tag, message, null)
    }
}
