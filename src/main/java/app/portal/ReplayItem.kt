/*
 * Holds one replay entry shown in a portal, either passed every field directly or built by the
 * secondary constructor from a PortalProgram plus its pictures and placeholders. The secondary
 * constructor resolves the fallbacks for images, logo, portal id and lock state, then hands off to
 * the primary constructor. The item crosses process and component boundaries as a hand-written
 * Parcelable: writeToParcel emits the fields in a fixed order, and CREATOR reads them back in
 * exactly that order. Any field added, removed or reordered must therefore change both in step.
 * equals, hashCode and toString all cover the same full set of constructor properties.
 */
package app.portal

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.auth.login.LockStatus
import app.auth.login.PromoState
import app.auth.login.UnlockStatus
import app.content.ContentItem
import app.content.ContentItem2
import app.content.ContentItem3
import app.content.ItemAccess
import app.content.UiCallToAction
import app.parcel.ParcelCreator
import app.ui.model.StrResource
import app.ui.model.UiText
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.PortalPlaceholders
import net.soldenia.core.repository.model.PortalProgram
import net.soldenia.core.services.PortalService
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source
import kotlinx.parcelize.parcelableCreator
import net.soldenia.androidtv.R

/**
 * All properties are vals, so an instance never changes after construction. flags defaults to a
 * one-element list holding the replay infobar string resource, and programType, format and
 * portalType default to their REPLAY values.
 */
class ReplayItem(
    private val id: String,
    val channelId: String?,
    override val channelAccess: PromoState,
    override val contentId: String,
    override val title: String,
    override val subTitle: String?,
    override val year: Int?,
    override val parentalRating: Int?,
    override val durationSeconds: Int?,
    override val genre: String?,
    override val castings: List<Parcelable>?,
    override val description: String?,
    val availability: PortalItemAvailability?,
    val collectionId: String?,
    override val previewImg: String?,
    override val itemImg: String?,
    override val flags: List<Parcelable>? = listOf(StrResource(R.string.pvr_infobar_replay_flag)),
    override val trailerIds: ArrayList<Int>? = null,
    val portalLogo: String?,
    override val firstAiring: UiText?,
    val portalPictures: PortalPictures?,
    val portalName: String? = null,
    val portalId: String?,
    val deeplink: String?,
    val broadcastChannelId: String?,
    val mediametrieContentData: Map<String, String>?,
    override val showDetails: Boolean? = false,
    override val callToAction: UiCallToAction? = null,
    override val programType: ProgramType = ProgramType.REPLAY,
    override val source: Source? = null,
    override val column: Int? = null,
    override val rank: Int? = null,
    override val line: Int? = null,
    override val variant: String? = null,
    override val format: Format = Format.REPLAY,
    val portalType: PortalItemType = PortalItemType.REPLAY,
    val fromResumableCategory: Boolean = false
) : PortalItem2, ItemAccess, ContentItem2, ContentItem, ContentItem3, StatDataModel, Parcelable {
    override fun getId(): String = id
    // Returns the portal logo rather than the title, so callers of getTitle2 receive an image
    // reference or null.
    override fun getTitle2(): String? = portalLogo
    override fun getType() = portalType

    // Adapts repository data to the primary constructor. A null program still yields an item, with
    // id, contentId and title set to empty strings and every other program-derived field null. For
    // the images, the content picture wins, then the given placeholders' wide image, then the wide
    // placeholder of the local portal found by id. For the logo, the explicit portalLogo wins,
    // then portalPictures.logo, then the program's channel logo. For example, portalId2 = null
    // with program.portal.id = "p1" gives portalId "p1" and looks up portal "p1" for the
    // placeholder.
    constructor(
        contentPictures: ContentPictures?,
        program: PortalProgram?,
        channelId: String?,
        isLocked: Boolean,
        portalPictures: PortalPictures?,
        firstAiring: StrResource?,
        placeholders: PortalPlaceholders? = null,
        portalId2: String? = null,
        portalLogo: String? = null,
        cellSource: Source? = null,
        columnIndex: Int? = null,
        widgetPosition: Int? = null,
        fromResumableCategory: Boolean = false
    ) : this(
        program?.id ?: "",
        channelId,
        if (isLocked) LockStatus else UnlockStatus,
        program?.contentId ?: "",
        program?.title ?: "",
        program?.subTitle,
        program?.year,
        program?.parentalRating,
        program?.duration,
        program?.genre,
        program?.casting,
        program?.description,
        program?.availability?.let {
            // Availability is built only when the program carries one, and a missing start or end
            // becomes 0, so 0 can mean either a real bound of 0 or an absent one.
            PortalItemAvailability(
                it.start ?: 0,
                it.end ?: 0
            )
        },
        program?.collectionId,
        // Falls back to the wide placeholder of the given portal, then of the program's portal
        contentPictures?.preview ?: placeholders?.wide
        ?: (portalId2 ?: program?.portal?.id)?.let { PortalService.getLocalPortalById(it) }?.placeholders?.wide,
        contentPictures?.main ?: placeholders?.wide
        ?: (portalId2 ?: program?.portal?.id)?.let { PortalService.getLocalPortalById(it) }?.placeholders?.wide,
        portalLogo = portalLogo ?: portalPictures?.logo ?: program?.channelLogoUrl,
        firstAiring = firstAiring?.let { UiText.StrResource(it.resId, it.args) },
        portalPictures = portalPictures,
        portalId = portalId2 ?: program?.portal?.id,
        deeplink = program?.deeplink,
        broadcastChannelId = program?.broadcastChannelId,
        mediametrieContentData = program?.mediametrieInfo,
        source = cellSource,
        column = columnIndex,
        line = widgetPosition,
        fromResumableCategory = fromResumableCategory,
    ) {
        // Missing inputs are only logged under the "UIReplayItem" tag. Construction still
        // completes with empty strings and fallback images, so callers must not treat a built item
        // as proof that the data was present.
        if (contentPictures == null)
            Log.e("UIReplayItem", "No pictures in UIPortalItem")
        if (program == null)
            Log.e("UIReplayItem", "No replay in UIPortalItem")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplayItem> = ParcelCreator {
            // The arguments are positional and read in the exact order writeToParcel writes them.
            // For a nullable non-string value, the first readInt is the presence marker (0 means
            // null) and the second read is the value itself. id, channelAccess, contentId and
            // title are asserted non-null, so a parcel that lacks them throws
            // NullPointerException.
            ReplayItem(
                readString()!!,
                readString(),
                readParcelable(PromoState::class.java.classLoader)!!,
                readString()!!,
                readString()!!,
                readString(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                readString(),
                if (readInt() == 0) null else List(readInt()) {
                    // The element count is read after the presence marker, then one Parcelable per
                    // element, using ReplayItem's class loader.
                    readParcelable<Parcelable>(ReplayItem::class.java.classLoader)!!
                },
                readString(),
                if (readInt() == 0) null else PortalItemAvailability.CREATOR.createFromParcel(this),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else List(readInt()) {
                    // The flags list uses the same marker, count and element layout as castings. A
                    // null flags list stays null here and does not fall back to the constructor
                    // default.
                    readParcelable<Parcelable>(ReplayItem::class.java.classLoader)!!
                },
                if (readInt() == 0) null else ArrayList(List(readInt()) { readInt() }),
                readString(),
                readParcelable(UiText::class.java.classLoader),
                readParcelable(PortalPictures::class.java.classLoader),
                readString(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else LinkedHashMap<String, String>().apply {
                    // Each entry is read as key then value, and LinkedHashMap keeps the order in
                    // which entries were written. A null key or value would fail the non-null
                    // assertions.
                    repeat(readInt()) { put(readString()!!, readString()!!) }
                },
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else parcelableCreator<UiCallToAction>().createFromParcel(this),
                ProgramType.valueOf(readString()!!),
                if (readInt() == 0) null else Source.valueOf(readString()!!),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                readString(),
                Format.valueOf(readString()!!),
                PortalItemType.valueOf(readString()!!),
                readInt() != 0
            )
        }
    }

    // Returns 0 because the item writes no file descriptors into the parcel.
    override fun describeContents(): Int = 0

    // Structural equality over every property. The lists and the map compare element by element,
    // so two items are equal only if their castings, flags and trailer ids match in order.
    override fun equals(other: Any?): Boolean =
        this === other || (other is ReplayItem
                && id == other.id
                && channelId == other.channelId
                && channelAccess == other.channelAccess
                && contentId == other.contentId
                && title == other.title
                && subTitle == other.subTitle
                && year == other.year
                && parentalRating == other.parentalRating
                && durationSeconds == other.durationSeconds
                && genre == other.genre
                && castings == other.castings
                && description == other.description
                && availability == other.availability
                && collectionId == other.collectionId
                && previewImg == other.previewImg
                && itemImg == other.itemImg
                && flags == other.flags
                && trailerIds == other.trailerIds
                && portalLogo == other.portalLogo
                && firstAiring == other.firstAiring
                && portalPictures == other.portalPictures
                && portalName == other.portalName
                && portalId == other.portalId
                && deeplink == other.deeplink
                && broadcastChannelId == other.broadcastChannelId
                && mediametrieContentData == other.mediametrieContentData
                && showDetails == other.showDetails
                && callToAction == other.callToAction
                && programType == other.programType
                && source == other.source
                && column == other.column
                && rank == other.rank
                && line == other.line
                && variant == other.variant
                && format == other.format
                && portalType == other.portalType
                && fromResumableCategory == other.fromResumableCategory
                )

    // Combines the same fields that equals compares, using the usual multiply-by-31 fold with 0
    // for nulls. This keeps equal items hashing alike, which HashMap and HashSet rely on.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + channelAccess.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (year?.hashCode() ?: 0)
        result = 31 * result + (parentalRating?.hashCode() ?: 0)
        result = 31 * result + (durationSeconds?.hashCode() ?: 0)
        result = 31 * result + (genre?.hashCode() ?: 0)
        result = 31 * result + (castings?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (availability?.hashCode() ?: 0)
        result = 31 * result + (collectionId?.hashCode() ?: 0)
        result = 31 * result + (previewImg?.hashCode() ?: 0)
        result = 31 * result + (itemImg?.hashCode() ?: 0)
        result = 31 * result + (flags?.hashCode() ?: 0)
        result = 31 * result + (trailerIds?.hashCode() ?: 0)
        result = 31 * result + (portalLogo?.hashCode() ?: 0)
        result = 31 * result + (firstAiring?.hashCode() ?: 0)
        result = 31 * result + (portalPictures?.hashCode() ?: 0)
        result = 31 * result + (portalName?.hashCode() ?: 0)
        result = 31 * result + (portalId?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (broadcastChannelId?.hashCode() ?: 0)
        result = 31 * result + (mediametrieContentData?.hashCode() ?: 0)
        result = 31 * result + (showDetails?.hashCode() ?: 0)
        result = 31 * result + (callToAction?.hashCode() ?: 0)
        result = 31 * result + (programType.hashCode())
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (column?.hashCode() ?: 0)
        result = 31 * result + (rank?.hashCode() ?: 0)
        result = 31 * result + (line?.hashCode() ?: 0)
        result = 31 * result + (variant?.hashCode() ?: 0)
        result = 31 * result + format.hashCode()
        result = 31 * result + portalType.hashCode()
        result = 31 * result + fromResumableCategory.hashCode()
        return result
    }

    // Labels the output "UIReplayItem" rather than the class name and includes every field,
    // description and the metadata map among them.
    override fun toString(): String {
        return "UIReplayItem(id=$id, channelId=$channelId, channelAccess=$channelAccess, contentId=$contentId, title=$title, subTitle=$subTitle, year=$year, parentalRating=$parentalRating, durationSeconds=$durationSeconds, genre=$genre, castings=$castings, description=$description, availability=$availability, collectionId=$collectionId, previewImg=$previewImg, itemImg=$itemImg, flags=$flags, trailerIds=$trailerIds, portalLogo=$portalLogo, firstAiring=$firstAiring, portalPictures=$portalPictures, portalName=$portalName, portalId=$portalId, deeplink=$deeplink, broadcastChannelId=$broadcastChannelId, mediametrieContentData=$mediametrieContentData, showDetails=$showDetails, callToAction=$callToAction, programType=$programType, source=$source, column=$column, rank=$rank, line=$line, variant=$variant, format=$format, portalType=$portalType, fromResumableCategory=$fromResumableCategory)"
    }

    // The write order here defines the parcel layout that CREATOR depends on. Strings are written
    // directly because writeString accepts null, while nullable numbers, lists, the map and nested
    // objects get a leading 1/0 presence int.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(channelId)
            writeParcelable(channelAccess, flags)
            writeString(contentId)
            writeString(title)
            writeString(subTitle)
            // For example, year 2019 writes 1 then 2019, while a null year writes only 0. The
            // reader then skips the value read for the null case.
            if (year == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(year)
            }
            if (parentalRating == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(parentalRating)
            }
            if (durationSeconds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(durationSeconds)
            }
            writeString(genre)
            if (castings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size goes before the elements so the reader knows how many Parcelables to
                // read.
                writeInt(castings.size)
                for (casting in castings) {
                    writeParcelable(casting, flags)
                }
            }
            writeString(description)
            if (availability == null) {
                writeInt(0)
            } else {
                writeInt(1)
                availability.writeToParcel(this, flags)
            }
            writeString(collectionId)
            writeString(previewImg)
            writeString(itemImg)
            // Inside apply, the name flags refers to the Int write-flags parameter, so the
            // property must be captured through the qualified this to reach the item's flag list.
            val itemFlags = this@ReplayItem.flags
            if (itemFlags == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(itemFlags.size)
                for (flag in itemFlags) {
                    writeParcelable(flag, flags)
                }
            }
            if (trailerIds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(trailerIds.size)
                for (trailerId in trailerIds) {
                    writeInt(trailerId)
                }
            }
            writeString(portalLogo)
            // firstAiring and portalPictures get no presence int because writeParcelable records
            // null itself, matching the plain readParcelable calls in CREATOR.
            writeParcelable(firstAiring, flags)
            writeParcelable(portalPictures, flags)
            writeString(portalName)
            writeString(portalId)
            writeString(deeplink)
            writeString(broadcastChannelId)
            if (mediametrieContentData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Entries are written as key then value, following the map's iteration order.
                writeInt(mediametrieContentData.size)
                for ((key, value) in mediametrieContentData) {
                    writeString(key)
                    writeString(value)
                }
            }
            if (showDetails == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A Boolean? is stored as two ints: the marker, then 1 for true and 0 for false.
                writeInt(if (showDetails) 1 else 0)
            }
            if (callToAction == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The call to action writes its own fields inline after the marker, and CREATOR
                // reads them back through parcelableCreator for UiCallToAction.
                callToAction.writeToParcel(this, flags)
            }
            // Enums are stored by name and restored with valueOf. Renaming a constant while old
            // parcels are in flight would make valueOf throw IllegalArgumentException.
            writeString(programType.name)
            if (source == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(source.name)
            }
            if (column == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(column)
            }
            if (rank == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(rank)
            }
            if (line == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(line)
            }
            writeString(variant)
            writeString(format.name)
            writeString(portalType.name)
            // The flag is written last as 1 or 0, and CREATOR's final readInt() != 0 turns it back
            // into the Boolean.
            writeInt(if (fromResumableCategory) 1 else 0)
        }
    }
}
