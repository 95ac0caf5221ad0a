package app.badge

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/**
 * A progress ring of [size] filled to [progress] (0 to 1) in [color], over [trackColor] (none: no track).
 */
@Composable
@JvmName("CircularProgress")
fun CircularProgress(progress: Float, size: Dp, strokeWidth: Dp, color: Color, trackColor: Color? = null) {
    CircularProgressIndicator(
        progress = { progress },
        modifier = Modifier.size(size),
        color = color,
        strokeWidth = strokeWidth,
        trackColor = trackColor ?: Color.Transparent,
    )
}

/** The ring in a square of [size]'s width. */
@Composable
fun CircularProgress(progress: Float, size: DpSize, strokeWidth: Dp, color: Color) {
    CircularProgress(progress, size.width, strokeWidth, color)
}
