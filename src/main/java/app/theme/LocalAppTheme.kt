package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.TextUnit

/**
 * The theme values that screens read through [LocalAppTheme]: the size of their body text.
 */
class AppThemeValues(val textSize: TextUnit = TextUnit.Unspecified)

// Without a provider the text size is unspecified, so text keeps its style's size.
val LocalAppTheme = staticCompositionLocalOf { AppThemeValues() }
