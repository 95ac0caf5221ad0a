/*
 * Builds the default text style: normal weight with the given size and colour, Unspecified colour
 * unless one is passed, and FontFamily.Default filled in as the font family.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

object TextStyles {
    fun defaultTextStyle(
        color: Color = Color.Unspecified,
        fontSize: TextUnit,
    ): TextStyle {
        val style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.Normal
        )
        val fontFamily = FontFamily.Default
        // Fall back to the theme's font family only when the style has none.
        if (style.fontFamily != null) {
            return style
        }
        // The TextStyle built above sets no fontFamily, so calls end here with FontFamily.Default.
        return style.copy(fontFamily = fontFamily)
    }
}
