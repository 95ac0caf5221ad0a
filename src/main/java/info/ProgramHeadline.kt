/*
 * Draws a programme's headline, and the skeleton that holds its place while the programme loads.
 * ProgramHeadline stacks an optional channel row (logo, colour bar, name) above the title and
 * subtitle, in a column spaced 4 dp. HeadlineSkeleton keeps that spacing and puts two shimmering
 * bars where the text will go.
 */
package info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.LocalAppTypography
import app.theme.LocalShapes
import app.ui.components.AppText
import image.ImageSource
import image.SourceImage
import shimmer.shimmer

/**
 * A programme's headline: its channel's logo ([channelImage]) and a bar in [channelColor] beside the channel's
 * name, then the title and the subtitle. [channelId] names the channel.
 */
@Composable
fun ProgramHeadline(
    channelName: String?,
    title: String?,
    subtitle: String?,
    modifier: Modifier,
    channelColor: Color,
    channelImage: ImageSource?,
    channelId: String,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Without a channel name the whole row is left out, logo and colour bar included, even
        // when channelImage is set.
        if (channelName != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                SourceImage(Modifier.size(32.dp), channelImage)
                Box(Modifier.width(4.dp).height(24.dp).background(channelColor))
                AppText(channelName, style = LocalAppTypography.current.caption)
            }
        }
        // A missing title is drawn as empty text rather than skipped, unlike the subtitle, which
        // is left out when null; both are held to one line.
        AppText(title ?: "", style = LocalAppTypography.current.headline, maxLines = 1)
        if (subtitle != null) AppText(subtitle, style = LocalAppTypography.current.title, maxLines = 1)
    }
}

/** The headline's place while its programme loads. */
@Composable
fun HeadlineSkeleton(modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The bars stand for the title (650 by 24 dp) and the subtitle (600 by 16 dp); each is
        // clipped to the theme's small shape before the shimmer is applied.
        Box(Modifier.size(650.dp, 24.dp).clip(LocalShapes.current.small).shimmer())
        Box(Modifier.size(600.dp, 16.dp).clip(LocalShapes.current.small).shimmer())
    }
}
