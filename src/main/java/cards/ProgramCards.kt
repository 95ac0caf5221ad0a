/*
 * Draws programme posters and channel cards in Compose. A shimmering placeholder stands in while a
 * programme loads, then the poster replaces it at the same size, clipped to the theme's card shape
 * from LocalShapes. The channel card puts an image above a row of a colour strip, the channel's
 * logo and its name. No state is kept: each call draws only from its arguments.
 */
package cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.LocalShapes
import app.ui.components.AppText
import app.ui.model.LockState
import image.ImageSource
import image.NetworkImage
import image.SourceImage
import shimmer.shimmer

/** The poster's place while its programme loads. */
@Composable
fun PosterSkeleton(modifier: Modifier, width: Dp, height: Dp) {
    // The clip comes before the shimmer, so the shimmer stays inside the card's shape.
    Box(modifier.size(width, height).clip(LocalShapes.current.card).shimmer())
}

/** A programme's poster at [url], [width] by [height]; a locked one is dimmed. */
@Composable
fun PosterImage(url: String?, height: Dp, width: Dp, lockState: LockState) {
    // The background is added after the clip, so it fills only the card shape behind the image.
    Box(Modifier.size(width, height).clip(LocalShapes.current.card).background(ColorPalette.CardBackground)) {
        NetworkImage(Modifier.matchParentSize(), url, 0, 0f, null)
        // This overlay is drawn after the image, so it covers it. Only LOCKED dims the poster; any
        // other lock state shows it as it is.
        if (lockState == LockState.LOCKED) Box(Modifier.matchParentSize().background(ColorPalette.disabledContentAlpha))
    }
}

/**
 * An entry's card: its [image] with, below, a bar in the channel's [channelColor] beside the channel's logo
 * ([channelImage]) and name. [channelId] names the card's channel.
 */
@Composable
fun ChannelCard(
    modifier: Modifier,
    height: Dp,
    width: Dp,
    image: String,
    channelName: String?,
    channelImage: ImageSource?,
    channelColor: Color,
    channelId: String,
) {
    // The column's width is fixed to width, so the channel row is as wide as the picture above it.
    Column(modifier.width(width)) {
        NetworkImage(Modifier.size(width, height), image, 0, 8f, null)
        // Vertical centring lines up the 20 dp strip and logo with the name's text.
        Row(Modifier.fillMaxWidth().padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.width(4.dp).height(20.dp).background(channelColor))
            SourceImage(Modifier.padding(start = 4.dp).size(20.dp), channelImage)
            // Without a name, the row holds only the strip and the logo. maxLines = 1 keeps a long
            // name on one line.
            if (channelName != null) AppText(channelName, Modifier.padding(start = 4.dp), maxLines = 1)
        }
    }
}
