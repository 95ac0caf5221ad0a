package profile.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.color.parseColor
import app.ui.components.FocusableGrid
import coil3.compose.AsyncImage

/**
 * The avatars of one picker step, six a row: each is its shape's picture on its colour (grey when
 * the colour can't be read); a click hands the avatar to [onSelected].
 */
@Composable
fun AvatarGrid(avatars: List<UiAvatar>, modifier: Modifier, onSelected: (UiAvatar) -> Unit) {
    FocusableGrid(modifier, avatars.size, 6, Arrangement.spacedBy(8.dp), Arrangement.spacedBy(12.dp)) { index ->
        val avatar = avatars[index]
        Box(
            Modifier.size(95.dp)
                .background(parseColor(avatar.color) ?: Color.Gray, CircleShape)
                .clickable { onSelected(avatar) },
            contentAlignment = Alignment.Center,
        ) {
            AsyncImage(model = avatar.shape.picture, contentDescription = null, modifier = Modifier.size(80.dp))
        }
    }
}
