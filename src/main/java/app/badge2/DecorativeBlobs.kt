package app.badge2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import app.theme.ColorPalette

/**
 * The purchase screens' decorative background (placeholder art): one dark solid disc in the top-right corner, behind
 * the screen's content, so that the text over it stays readable.
 */
@Composable
fun DecorativeBlobs(modifier: Modifier?) {
    Canvas((modifier ?: Modifier).fillMaxSize()) {
        drawCircle(ColorPalette.Grey600, radius = size.height / 3, center = Offset(size.width, 0f))
    }
}
