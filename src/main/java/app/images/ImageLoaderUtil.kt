package app.images

import android.graphics.Bitmap
import android.widget.ImageView
import app.scaling.ImageScale
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.core.model.FormattedImgUrl

/** Loads an image address into an image view with Glide. */
object ImageLoaderUtil {
    /**
     * Loads [url] into [view], fitted by [scale], with [cornerRadius] px rounded corners (none for 0),
     * showing the drawable [placeholder] until it is there.
     */
    @JvmStatic
    fun load(view: ImageView, url: FormattedImgUrl, cornerRadius: Int, scale: ImageScale, placeholder: Int) {
        val transformations = mutableListOf<Transformation<Bitmap>>()
        if (scale == ImageScale.CENTER_CROP) transformations += CenterCrop()
        if (cornerRadius > 0) transformations += RoundedCorners(cornerRadius)
        var request = Glide.with(view).load(url.value).placeholder(placeholder)
        if (transformations.isNotEmpty()) request = request.transform(*transformations.toTypedArray())
        request.into(view)
    }
}
