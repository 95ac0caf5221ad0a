/*
 * Builds a BoxScope content lambda that shows one line of text in the given colour, padded 6 dp
 * horizontally and 2 dp vertically.
 */
package app.badge

import app.ui.components.AppText as BasicText
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * The returned lambda captures text and color, and each time it is composed it emits one
 * ErrorBanner with that fixed padding.
 */
fun textSurfaceContent(
    color: Color,
    text: String,
): @Composable BoxScope.() -> Unit = {
    ErrorBanner(text, Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color)
}

/**
 * One line of text in the given color.
 */
@Composable
fun ErrorBanner(text: String, modifier: Modifier, color: Color) {
    BasicText(text, modifier, style = TextStyle(color = color))
}
