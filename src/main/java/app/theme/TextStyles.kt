package app.theme

import font.FontWeight
import graphics.Color
import text.TextStyle

object TextStyles {
    fun defaultTextStyle(
        color: Color = Color.Unspecified,
        fontSize: Long,
    ): TextStyle {
        // Weight is always Normal; callers choose only color and size.
        val style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.Normal
        )
        val fontFamily = defaultFontFamily
        // Fall back to the theme's font family only when the style has none.
        if (style.spanStyle.fontFamily != null) {
            return style
        }
        return style.copy(fontFamily = fontFamily)
    }
}
