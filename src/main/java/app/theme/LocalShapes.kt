package app.theme

import androidx.compose.runtime.staticCompositionLocalOf

// The app's shapes; without a provider, the defaults of Shapes.
val LocalShapes = staticCompositionLocalOf { Shapes() }
