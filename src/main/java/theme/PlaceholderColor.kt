package theme

import androidx.compose.ui.graphics.Color

/**
 * Solid mid grey that stands in for images in previews, where nothing is loaded.
 */
val PlaceholderColor = Color(0xFF888888)
