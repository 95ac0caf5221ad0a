package app.util

/**
 * Diagnostics log that a player component writes its decisions to (tag, message).
 */
fun interface Logger2 {
    fun log(tag: String, message: String)
}
