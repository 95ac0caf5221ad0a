/*
 * Gives any composable a pulsing grey placeholder look; composed gives each element that uses it
 * its own infinite transition.
 */
package shimmer

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import app.theme.ColorPalette

/** A loading placeholder: a grey fill that pulses between dim and bright. */
fun Modifier.shimmer(): Modifier = composed {
    // Alpha runs from 0.4 to 1 in 800 ms and back, so one dim-bright-dim cycle lasts 1600 ms.
    val pulse by rememberInfiniteTransition(label = "shimmer")
        .animateFloat(0.4f, 1f, infiniteRepeatable(tween(800), RepeatMode.Reverse), label = "shimmer")
    // Alpha comes first so the grey fill is drawn inside the faded layer.
    alpha(pulse).background(ColorPalette.Grey500)
}
