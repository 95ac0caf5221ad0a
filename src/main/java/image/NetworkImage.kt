package image

import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

/**
 * The image at [url], cropped to fill [modifier]'s bounds with [cornerRadius] dp corners; [placeholderRes] (0: none)
 * shows while there is no URL. [onLoaded] is called once the image has loaded.
 */
@Composable
fun NetworkImage(modifier: Modifier, url: String?, placeholderRes: Int, cornerRadius: Float, onLoaded: (() -> Unit)?) {
    val shaped = modifier.clip(RoundedCornerShape(cornerRadius.dp))
    if (url == null) {
        if (placeholderRes != 0) Image(painterResource(placeholderRes), null, shaped, contentScale = ContentScale.Crop)
        return
    }
    AsyncImage(url, null, shaped, contentScale = ContentScale.Crop, onSuccess = { onLoaded?.invoke() })
}

/** [source] drawn in [modifier]'s bounds; a [ResourceImage] of 0 draws nothing. */
@Composable
fun SourceImage(modifier: Modifier, source: ImageSource?) {
    when (source) {
        is UrlImage -> AsyncImage(source.url, null, modifier)
        is ResourceImage -> if (source.resId != 0) Image(painterResource(source.resId), null, modifier)
        null -> {}
    }
}
