package app.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/** The badge's background in [color] (Unspecified: none), with [content] centred on it. */
@Composable
fun BadgeSurface(modifier: Modifier = Modifier, color: Color = Color.Unspecified, content: @Composable () -> Unit) {
    val background = if (color == Color.Unspecified) modifier else modifier.background(color)
    Box(background, contentAlignment = Alignment.Center) {
        content()
    }
}

/** The focus ring around a badge of [size]: a white circle as wide as half the [padding] between badge and ring. */
@Composable
fun HighlightRing(size: DpSize, padding: Dp) {
    Box(Modifier.size(size).border(padding / 2, Color.White, CircleShape))
}
