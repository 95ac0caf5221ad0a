package app.ui.model

import v0.q_2

/**
 * The base color is required, while focusedColor may be null.
 */
data class TextStyle (
    val style: StyleType,
    val color: q_2,
    val focusedColor: q_2?,
) {
    override fun toString(): String = "Style(style=$style, color=$color, focusedColor=$focusedColor)"
}
