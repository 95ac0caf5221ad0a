package theme

import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.ColorPalette

/** The app's colours (ColorPalette) as a composition local; the programme screens read its accent. */
val LocalPalette = staticCompositionLocalOf { ColorPalette }

/** The screens' background behind images and overlays. */
val BackgroundColor = ColorPalette.background
