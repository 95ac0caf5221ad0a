package app.logging

/** The player's log, by tag. */
interface Logger {
    fun info(tag: String, message: String)

    fun warning(tag: String, message: String)
}
