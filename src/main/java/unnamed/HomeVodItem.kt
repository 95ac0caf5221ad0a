/*
 * Wraps a VodItem2 as a home row tile by delegation: each content getter reads the wrapped item on
 * every call, so the tile always shows what that item holds now, while the stats position (source,
 * column, line) and the resumable flag are fixed when the tile is built.
 */
package unnamed

import app.auth.login.PromoState
import app.auth.login.UnlockStatus
import app.content.ContentItem
import app.content.UiCallToAction
import app.vod.VodItem2
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.Format
import net.soldenia.stats.enums.Source

/**
 * A home line's VOD entry as a row tile (HomeContentMapper): the texts and pictures of [vodItem],
 * which opens the VOD's details, with the stats position of the tile in the home.
 */
class HomeVodItem(
    val vodItem: VodItem2,
    override val source: Source?,
    override val column: Int?,
    override val line: Int?,
    val fromResumableCategory: Boolean,
) : ContentItem, StatDataModel {
    override val title: String get() = vodItem.title
    override val subTitle: String? get() = vodItem.subTitle
    override val description: String? get() = vodItem.description
    override val year: Int? get() = vodItem.year
    override val durationSeconds: Int? get() = vodItem.duration
    override val parentalRating: Int? get() = vodItem.parentalRating
    override val genre: String? get() = vodItem.genre
    override val castings: List<Any>? get() = vodItem.casting
    override val flags: List<Any>? get() = null
    override val trailerIds: List<Any>? get() = vodItem.trailerIds
    /**
     * Null both when the VOD has no contentPictures and when it has them without a main picture.
     */
    override val itemImg: String? get() = vodItem.contentPictures?.main
    override val previewImg: String? get() = vodItem.contentPictures?.preview
    /**
     * The tile has no call to action of its own; the flags, details, variant and rank getters
     * answer null as well.
     */
    override val callToAction: UiCallToAction? get() = null
    /**
     * Every VOD tile reports UnlockStatus, whatever the wrapped item holds.
     */
    override val channelAccess: PromoState get() = UnlockStatus
    override val contentId: String get() = vodItem.contentId
    override val format: Format get() = Format.VOD
    override val showDetails: Boolean? get() = null
    override val variant: String? get() = null
    override val rank: Int? get() = null
}
