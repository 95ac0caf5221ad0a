package banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage

/** A programme's background picture, cropped to fill [modifier]'s bounds; nothing without a URL. */
@Composable
fun ProgramBanner(modifier: Modifier, url: String?) {
    if (url != null) AsyncImage(url, null, modifier, contentScale = ContentScale.Crop)
}
