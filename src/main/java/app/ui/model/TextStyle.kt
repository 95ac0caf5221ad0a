/*
 * Text style type with a required color and an optional focused color.
 */
package app.ui.model

import androidx.compose.ui.graphics.Color

data class TextStyle (
    val style: StyleType,
    val color: Color,
    val focusedColor: Color?,
) {
    /**
     * Prints under the name Style, not TextStyle.
     */
    override fun toString(): String = "Style(style=$style, color=$color, focusedColor=$focusedColor)"
}
