package app.offers.channel

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.h2_2
import imaging.imageLoader
import theme.PlaceholderColor

/**
 * kind 0 shows a centered, sized image loaded through a context loader. Any other kind uses
 * ContentScale.Fit.
 */
class FocusableGridContent(val label: String, val subtitle: String, val kind: Int) {
    @Composable
    operator fun BoxScope.invoke() {
        when (kind) {
            0 -> {
                // align comes last, so the sized box is centered in the receiving BoxScope.
                val modifier = d_2.b(d_2.k(Modifier, 27.dp), 19.dp).align(Alignment.Center)
                // In previews the image is replaced by a solid placeholder.
                val placeholder = if (LocalInspectionMode.current) ColorPainter(PlaceholderColor) else null
                val loader = imageLoader(LocalContext.current)
                A1_2.b(label, subtitle, loader, modifier, placeholder)
            }
            else -> h2_2.a(label, subtitle, d_2.c, ContentScale.Fit)
        }
    }
}
