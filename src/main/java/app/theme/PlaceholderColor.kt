package app.theme

import androidx.compose.ui.graphics.Color

/** What previews show in place of an image, where nothing is loaded: theme.PlaceholderColor. */
val PlaceholderColor: Color = theme.PlaceholderColor
