package vod

import android.widget.ImageView
import app.auth.login.PictureOrientation
import app.vod.VodItem2
import com.bumptech.glide.Glide
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl

/** The cover format the item asks for (its picture orientation); null takes the adapter's. */
internal val VodItem2.format: PictureOrientation?
    get() = pictureOrientation

/** This version's VOD items carry no second or third title (no label either): covers read their title. */
internal val VodItem2.secondaryTitle: String? get() = null
internal val VodItem2.secondaryLabel: String? get() = null
internal val VodItem2.tertiaryTitle: String? get() = null
internal val VodItem2.tertiaryLabel: String? get() = null

/** Loads the cover [url] into this view. */
internal fun ImageView.loadImage(url: FormattedImgUrl) {
    Glide.with(this).loadFormattedImgUrl(url).into(this)
}
