package app.vod

import android.os.Parcelable
import app.auth.login.PictureOrientation
import app.auth.login.PromoState
import app.auth.login.UnlockStatus
import app.content.ContentItem
import app.content.UiCallToAction
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.AdultSection
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.Grid
import net.soldenia.core.repository.model.Group
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.SearchContent
import net.soldenia.core.repository.model.Vod
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferGroup

/**
 * A VOD catalogue item as the screens show it: the pictures of an entry and the one content it
 * opens (a vod, a search result's content, a portal, a group or a grid). Each member comes from
 * the content that holds it and is null for the kinds that don't; id and contentId are "" when
 * missing, and so is title.
 */
@Parcelize
data class VodItem2 private constructor(
    val contentPictures: ContentPictures?,
    val vod: Vod?,
    val searchContent: SearchContent?,
    val portal: Portal?,
    val group: Group?,
    val grid: Grid?,
    val pictureOrientation: PictureOrientation?,
    val collectionId: String?,
    /** Set only for the catalogue's adult section entry. */
    val adultSection: AdultSection? = null,
    /** Groups an entry opens as one list; no content of this API version fills it. */
    val groupItems: List<VodItem>? = null,
) : ContentItem, Parcelable {

    /** collectionId is the access the vod is opened through, as a deep link hands it on. */
    constructor(
        contentPictures: ContentPictures?,
        vod: Vod?,
        pictureOrientation: PictureOrientation? = DEFAULT_ORIENTATION,
        collectionId: String? = null,
    ) : this(contentPictures, vod, null, null, null, null, pictureOrientation, collectionId)

    constructor(contentPictures: ContentPictures?, content: SearchContent?) :
        this(contentPictures, null, content, null, null, null, DEFAULT_ORIENTATION, null)

    constructor(contentPictures: ContentPictures?, portal: Portal?, pictureOrientation: PictureOrientation?) :
        this(contentPictures, null, null, portal, null, null, pictureOrientation, null)

    constructor(contentPictures: ContentPictures?, adultSection: AdultSection, pictureOrientation: PictureOrientation?) :
        this(contentPictures, null, null, null, null, null, pictureOrientation, null, adultSection)

    constructor(
        contentPictures: ContentPictures?,
        group: Group? = null,
        grid: Grid? = null,
        pictureOrientation: PictureOrientation? = DEFAULT_ORIENTATION,
    ) : this(contentPictures, null, null, null, group, grid, pictureOrientation, null)

    /** The group's, grid's or portal's id; for a content, its content id. */
    val id: String get() = group?.id ?: grid?.id ?: portal?.id ?: contentId

    override val contentId: String get() = vod?.contentId ?: searchContent?.contentId ?: ""

    val portalId: String? get() = portal?.id

    val groupId: String? get() = group?.id

    val gridId: String? get() = grid?.id

    /** Only a portal opens a partner: its provider. */
    val partnerId: String? get() = portal?.providerId

    override val title: String get() = vod?.title ?: searchContent?.title ?: portal?.name ?: group?.title ?: grid?.title ?: ""

    /** Only a vod names its offer. */
    val offerId: String? get() = vod?.offerId

    /** Only a vod is sold: its offer groups, in the API's order. */
    val offerGroups: List<VodOfferGroup>? get() = vod?.orderedOfferGroups

    /** Every offer of every group, in order; null without offer groups. */
    val offers: List<VodOffer>? get() = offerGroups?.flatMap { it.offers.orEmpty() }

    /** A vod or a search result's content lists its trailers. */
    override val trailerIds: List<Int>? get() = vod?.trailerIds ?: searchContent?.trailerIDs

    override val subTitle: String? get() = vod?.subtitle ?: searchContent?.subtitle

    val imageUrl: String? get() = contentPictures?.preview

    /** The full-size picture that fills a screen-wide row or a trailer's preview. */
    val backgroundImageUrl: String? get() = contentPictures?.huge

    override val description: String? get() = vod?.description ?: searchContent?.description

    /** In seconds. */
    val duration: Int? get() = vod?.durationSeconds ?: searchContent?.durationSeconds

    override val genre: String? get() = vod?.genre ?: searchContent?.genre

    override val year: Int? get() = vod?.year ?: searchContent?.year

    val casting: List<Casting>? get() = vod?.casting ?: searchContent?.casting

    override val parentalRating: Int? get() = vod?.parentalRating ?: searchContent?.parentalRating

    val providers: List<Provider>? get() = vod?.providers ?: searchContent?.providers

    /** Groups, grids and the adult section can ask for the parental code. */
    val needCydaZa: Boolean? get() = group?.needCydaZa ?: grid?.needCydaZa ?: adultSection?.needCydaZa

    val isAdult: Boolean get() = adultSection != null

    override val durationSeconds: Int? get() = duration

    override val castings: List<Any>? get() = casting

    override val flags: List<Any>? get() = null

    override val itemImg: String? get() = contentPictures?.main

    override val previewImg: String? get() = imageUrl

    override val callToAction: UiCallToAction? get() = null

    override val channelAccess: PromoState get() = UnlockStatus

    /** A vod or a search result's content is a VOD; a portal, group or grid a collection of them. */
    override val format: Format get() = if (vod != null || searchContent != null) Format.VOD else Format.COLLECTION

    override val showDetails: Boolean? get() = null

    companion object {
        /** The catalogue rows' default layout (CategoryListAdapter). */
        val DEFAULT_ORIENTATION = PictureOrientation.LANDSCAPE
    }
}
