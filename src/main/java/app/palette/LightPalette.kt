package app.palette

import androidx.compose.ui.graphics.Color

/**
 * Colors of the light controls (switches, toggles): white and greys, the brand red as accent.
 */
object LightPalette {
    val White = Color(0xFFFFFFFF)
    val Grey250 = Color(0xFFC8C8C8)
    val Grey350 = Color(0xFFA0A0A0)
    val Grey500 = Color(0xFF6E6E6E)
    val Grey900 = Color(0xFF1A1A1A)
    val Accent = Color(0xFFD62727)
    val Neutral = Color(0xFFE6E6E6)
    val NeutralMuted = Color(0xFFBDBDBD)
}
