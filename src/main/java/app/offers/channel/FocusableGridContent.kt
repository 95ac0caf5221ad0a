/*
 * Draws an image inside a Box, with label as the image model and subtitle as its content
 * description. Kind 0 draws a centered 27 by 19 dp icon with the shared singleton image loader,
 * and in preview mode a solid placeholder is shown. Any other kind fills the whole box and scales
 * the image to fit.
 */
package app.offers.channel

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import theme.PlaceholderColor

class FocusableGridContent(val label: String, val subtitle: String, val kind: Int) {
    @Composable
    operator fun BoxScope.invoke() {
        when (kind) {
            0 -> {
                // align is only reachable because invoke extends BoxScope, which is why the
                // operator has that receiver.
                val modifier = Modifier.width(27.dp).height(19.dp).align(Alignment.Center)
                // In previews the image is replaced by a solid placeholder.
                val placeholder = if (LocalInspectionMode.current) ColorPainter(PlaceholderColor) else null
                val loader = SingletonImageLoader.get(LocalContext.current)
                AsyncImage(label, subtitle, loader, modifier, placeholder)
            }
            else -> AsyncImage(label, subtitle, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
    }
}
