/*
 * Passes error and info log calls on to the logging package.
 */
package app.log

fun logError(tag: String, msg: String, throwable: Throwable?) = logging.Logger2.error(tag, msg, throwable)

fun logInfo(tag: String, msg: String) = logging.logInfo(tag, msg)
