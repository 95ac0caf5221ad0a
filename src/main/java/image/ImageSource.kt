package image

import androidx.annotation.DrawableRes

/** Where a small image (a channel's logo) comes from: a URL, or a drawable resource (0: none). */
sealed interface ImageSource

/** An image fetched from [url]. */
data class UrlImage(val url: String) : ImageSource

/** A drawable resource; 0 draws nothing. */
data class ResourceImage(@DrawableRes val resId: Int) : ImageSource
