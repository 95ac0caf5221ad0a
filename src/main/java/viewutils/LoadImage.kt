package viewutils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.core.model.FormattedImgUrl

/** Loads [url] into [imageView], its corners rounded by [radius] pixels. */
fun loadImage(imageView: ImageView, url: FormattedImgUrl, radius: Int) {
    Glide.with(imageView).load(url.value).transform(RoundedCorners(radius)).into(imageView)
}
