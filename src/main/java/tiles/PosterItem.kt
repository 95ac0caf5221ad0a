package tiles

import app.auth.login.PictureOrientation
import app.vod.VodItem2
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.VodOrderItem

/**
 * A poster of the user's list: the VOD or portal it opens ([vodItem]), drawn in [format];
 * [purchased] marks a VOD the user bought or rented.
 */
data class PosterItem(
    val vodItem: VodItem2,
    val format: PictureOrientation,
    val purchased: Boolean = false,
) {
    /** A VOD order: its pictures and its VOD. */
    constructor(order: VodOrderItem, format: PictureOrientation, purchased: Boolean) :
        this(VodItem2(order.pictures, order.vodPurchase?.vod, format), format, purchased)

    /** A portal with its pictures. */
    constructor(pictures: ContentPictures?, portal: Portal?, format: PictureOrientation) :
        this(VodItem2(pictures, portal, format), format)
}
