/*
 * Turns items into image URLs sized by the loader's ImageSize and clears Glide requests from
 * views; the transformation list is only stored.
 */
package app.ui.base

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import display.DpConverter
import images.GuideImageParts
import app.auth.login.ImageSize
import net.soldenia.core.model.FormattedImgUrl

class ImageLoader(val items: List<Transformation<Bitmap>>, val imageSize: ImageSize) {
    constructor(imageSize: ImageSize) : this(listOf(), imageSize)

    /**
     * Strings become formatted URLs; GuideImageParts need both a url and a hash, else null;
     * anything else passes through unchanged.
     */
    fun resolveImageUrl(item: Any?): Any? {
        return when (item) {
            is String -> FormattedImgUrl(item, imageSize).value
            is GuideImageParts -> {
                val shortName = item.url ?: return null
                val hash = item.hash ?: return null
                FormattedImgUrl(shortName, imageSize, hash).value
            }
            else -> item
        }
    }

    // Clears any Glide request held by the view
    fun loadImage(context: Context, imageView: ImageView) {
        if (DpConverter.canLoadImage(context)) {
            Glide.with(context).clear(imageView)
        }
    }
}
