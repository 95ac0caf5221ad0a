package app.common

import app.color.parseColor

/** app.color.parseColor under the name the live player's view model calls. */
object ColorParser {
    fun parse(color: String?) = parseColor(color)
}
