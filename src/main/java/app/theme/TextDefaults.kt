package app.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * The app font that text falls back to when its style sets none; the same default family that
 * [TextStyles.defaultTextStyle] applies.
 */
object TextDefaults {
    val fontFamily: FontFamily = FontFamily.Default

    /** The base font of HTML text converted to an annotated string. */
    val defaultMetrics: FontFamily = fontFamily
}
