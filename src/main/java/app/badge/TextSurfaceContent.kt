package app.badge

import J.r_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Color and text are captured; each call draws the banner with fixed 6dp by 2dp padding.
 */
fun textSurfaceContent(
    color: Color,
    text: String,
): @Composable r_2.() -> Unit = {
    ErrorBanner(text, Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color)
}
