package app.imaging

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.core.model.FormattedImgUrl

/** Loads an image address into an image view. */
object ImageViewLoader {
    /**
     * Loads [url] into [view] with [cornerRadiusDp] rounded corners (none for 0), showing the
     * drawable [placeholder] until it is there (none for 0).
     */
    fun load(view: ImageView, url: FormattedImgUrl, placeholder: Int, cornerRadiusDp: Int) {
        var request = Glide.with(view).load(url.value)
        if (placeholder != 0) request = request.placeholder(placeholder)
        if (cornerRadiusDp > 0) {
            request = request.transform(RoundedCorners((cornerRadiusDp * view.resources.displayMetrics.density).toInt()))
        }
        request.into(view)
    }
}
