package app.badge

import androidx.compose.ui.graphics.Color

/**
 * Immutable color triple of one button state; equals compares the three colors. With no icon tint
 * given, the tint is Color.Unspecified.
 */
data class StateColors(
    val textColor: Color,
    val backgroundColor: Color,
    val iconTint: Color = Color.Unspecified,
) {
    override fun toString(): String =
        "StateColors(textColor=$textColor, backgroundColor=$backgroundColor, iconTint=$iconTint, strokeColor=null)"
}
