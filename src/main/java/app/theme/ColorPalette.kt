package app.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

object ColorPalette {
    init {
        Color(0xFFFF9F8F)
        Color(0xFFFF623D)
    }

    val Yellow = Color(0xFFFBC02D)
    val White = Color(0xFFFFFFFF)
    val Black = Color(0xFF000000)
    val Red100 = Color(0xFFE05151)
    val Red200 = Color(0xFFD62727)
    val Red300 = Color(0xFFCC0000)
    val Red400 = Color(0xFFB30000)
    val Red500 = Color(0xFF840000)
    val BrightRed = Color(0xFFEB292F)
    val Grey100 = Color(0xFFEEEEEE)
    val Grey200 = Color(0xFFBDBDBD)
    val Grey250 = Color(0xFFA3A3A3)
    val Grey300 = Color(0xFF888888)
    val Grey400 = Color(0xFF505050)
    val Grey500 = Color(0xFF333333)
    val Grey600 = Color(0xFF222222)
    val Grey700 = Color(0xFF181818)
    val Grey900 = Color(0xFF0D0D0D)
    /**
     * Same instance as Grey700, so the two always compare equal.
     */
    val Secondary = Grey700

    /** The red that contentColorFor already treats as a primary fill (its content is onPrimary). */
    val Primary = Red200

    /**
     * This is a Color, not a float: Black with its alpha set to 0.6.
     */
    val disabledContentAlpha = Black.copy(alpha = 0.6f)
    val focusOverlay = Color(0x40_00_00_00)

    // Plain picks from the greys above: a mid-grey line on the dark menu, and white icons.
    val divider = Grey400
    val menuBackground = Grey700
    val iconTint = White

    // Roles the screens read. The app is dark: light content on black and dark greys, red accent.
    val background = Black
    val foreground = White
    val accent = Primary
    // Content on an accent fill; it also has to read against foreground, which button states pair it with.
    val onAccent = Black
    val highlight = accent
    val surface = Grey600
    val tint = iconTint
    val Text = White
    val TextDefault = White
    val CardBackground = Grey500
    // Focused cards get this border and unfocused ones none; white stands out on cards and on the background.
    val FocusBorder = White
    val Outline = divider
    // No purple among the colours above: a dark one, so that the panel's white text stays readable.
    val Purple = Color(0xFF4A2C6E)

    init {
        Color(0xCCFFFFFF)
    }

    // Theme locals; without a provider they hold the defaults of this package.
    val textStyles = compositionLocalOf { TextStyles }
    val smallShapes = staticCompositionLocalOf { Shapes() }
    val largeShapes = staticCompositionLocalOf { Shapes() }

    // Content color to draw on top of a theme fill color; Unspecified for any other color.
    fun Colors.contentColorFor(
        fillColor: Color
    ): Color {
        // Branches are checked in order, so a fill color equal to both error and an earlier entry
        // gets onPrimary, not onError.
        return when {
            fillColor == primary -> onPrimary
            fillColor == secondary -> onPrimary
            fillColor == surface -> onPrimary
            fillColor == Black -> onPrimary
            
            fillColor == Red200 -> onPrimary
            
            fillColor == error -> onError
            else -> Color.Unspecified
        }
    }
}
