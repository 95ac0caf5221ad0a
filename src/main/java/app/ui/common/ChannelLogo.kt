package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.badge.ControlParcelable
import coil3.compose.AsyncImage

/**
 * A channel's logo: its picture from [url] on a square of [backgroundColor] (the channel's colour), a circle unless
 * [rounded] is false ([type], the programme's progress, is drawn by the rings around a logo, not here).
 */
@Composable
fun ChannelLogo(
    url: String,
    backgroundColor: Color,
    type: ControlParcelable?,
    size: Dp,
    contentDescription: String,
    rounded: Boolean,
) {
    Box(
        Modifier.size(size)
            .clip(if (rounded) CircleShape else RoundedCornerShape(4.dp))
            .background(backgroundColor),
    ) {
        AsyncImage(model = url, contentDescription = contentDescription, modifier = Modifier.padding(4.dp).size(size))
    }
}
