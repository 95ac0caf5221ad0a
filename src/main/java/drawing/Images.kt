package drawing

import androidx.compose.foundation.Image as RealImage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/** Image composables that the screens' composable bodies call with an explicit composer. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object Images {
    /**
     * Draws [painter] (foundation's Image). Each bit of [defaults] (modifier, alignment,
     * contentScale, alpha, colorFilter, counted from bit 2) set means that argument takes its default.
     */
    fun Image(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        alignment: Alignment?,
        contentScale: ContentScale?,
        alpha: Float,
        colorFilter: ColorFilter?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            RealImage(
                painter = painter,
                contentDescription = contentDescription,
                modifier = if ((defaults and 4) != 0 || modifier == null) Modifier else modifier,
                alignment = if ((defaults and 8) != 0 || alignment == null) Alignment.Center else alignment,
                contentScale = if ((defaults and 16) != 0 || contentScale == null) ContentScale.Fit else contentScale,
                alpha = if ((defaults and 32) != 0) DefaultAlpha else alpha,
                colorFilter = if ((defaults and 64) != 0) null else colorFilter,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
