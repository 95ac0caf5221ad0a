/*
 * Pairs a color with a focused color, and either may be null.
 */
package app.ui.model

import androidx.compose.ui.graphics.Color

data class ColorStyle (
    val color: Color?,
    val focusedColor: Color?
) {
    /**
     * Prints under the name Style, not ColorStyle.
     */
    override fun toString(): String = "Style(color=$color, focusedColor=$focusedColor)"
}
