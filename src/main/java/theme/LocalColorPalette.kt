package theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.ColorPalette

/** The colours the screens draw with: the app's dark scheme with its primary red (ColorPalette). */
val LocalColorPalette = staticCompositionLocalOf { darkColorScheme(primary = ColorPalette.Primary) }
