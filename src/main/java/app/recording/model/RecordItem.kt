/*
 * Holds one recording as a parcelable item for display, filled either field by field or from a
 * RecordInfo plus optional Program, ContentPictures and ChannelData through the secondary
 * constructor. That constructor turns each missing source value into an empty string, zero, null
 * or a fallback, so the primary properties that are not nullable always get a value. Equality,
 * hashing and the text form are written by hand over the same 29 properties in the same order.
 * Adding, removing or renaming a property means changing all three together.
 */
package app.recording.model

import android.os.Parcelable
import app.auth.login.PromoState
import app.auth.login.UnlockStatus
import app.content.ContentItem
import app.content.ContentItem2
import app.content.ItemAccess
import app.content.RecordingItem
import app.content.UiCallToAction
import app.ui.model.StrResource
import app.ui.model.UiText
import kotlinx.parcelize.Parcelize
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.Program
import net.soldenia.stats.ProgramType
import net.soldenia.core.repository.model.RecordInfo

/**
 * Through the secondary constructor, channelAccess is always UnlockStatus and title is the channel
 * name, not a program title. endTime adds startTime and duration with missing parts as 0, so
 * startTime 1000 and duration 60 give 1060, and a missing startTime gives 60. type is the first
 * ProgramType whose name matches program.type ignoring case, so "movie" would match an entry named
 * MOVIE. When nothing matches, or program is null, type is UNKNOWN. itemImg falls back from the
 * content picture to the channel placeholder, then to "".
 */
@Parcelize
class RecordItem(
    val id: String,
    val diffusionId: String?,
    override val channelAccess: PromoState,
    override val contentId: String,
    val endTime: Long,
    override val itemImg: String,
    val channelId: String,
    val channelLogoUrl: String?,
    val channelColor: String?,
    override val title: String,
    override val subTitle: String?,
    val type: ProgramType,
    override val previewImg: String?,
    override val description: String?,
    override val durationSeconds: Int?,
    override val genre: String?,
    override val year: Int?,
    override val castings: List<Casting>?,
    override val parentalRating: Int?,
    override val showDetails: Boolean? = false,
    val marginBeforeSeconds: Int,
    val marginAfterSeconds: Int,
    val recordingStartTime: Long?,
    override val firstAiring: UiText?,
    override val format: Format = Format.RECORDING,
    override val flags: List<UiText> = listOf(StrResource(2131952891)),
    override val trailerIds: ArrayList<Int>? = null,
    override val callToAction: UiCallToAction? = null,
    val fromResumableCategory: Boolean = false,
) : ContentItem, ContentItem2, ItemAccess, RecordingItem, Parcelable {

    // Builds a recording item from the record and its optional program, pictures and channel data.
    constructor(
        record: RecordInfo,
        program: Program?,
        contentPictures: ContentPictures?,
        channelData: ChannelData?,
        channelName: String,
        firstAiring: StrResource?,
        showDetails: Boolean = false,
        fromResumableCategory: Boolean = false,
    ) : this(
        id = record.id ?: "",
        diffusionId = program?.id,
        channelAccess = UnlockStatus,
        contentId = program?.contentId ?: "",
        endTime = (record.startTime ?: 0L) + (record.duration ?: 0),
        itemImg = contentPictures?.main ?: channelData?.placeholder?.main ?: "",
        channelId = channelData?.id ?: "",
        channelLogoUrl = channelData?.iconLight,
        channelColor = channelData?.color,
        title = channelName,
        subTitle = null,
        type = ProgramType.entries.firstOrNull { it.name.equals(program?.type, ignoreCase = true) } ?: ProgramType.UNKNOWN,
        previewImg = contentPictures?.preview ?: channelData?.placeholder?.preview,
        description = program?.description ?: program?.shortDescription,
        durationSeconds = record.duration,
        genre = program?.genre,
        year = program?.year,
        castings = program?.casting,
        parentalRating = program?.parentalRating,
        showDetails = showDetails,
        marginBeforeSeconds = record.marginBefore ?: 0,
        marginAfterSeconds = record.marginAfter ?: 0,
        recordingStartTime = record.startTime,
        firstAiring = firstAiring,
        fromResumableCategory = fromResumableCategory,
    )

    /**
     * The identity check returns early for the same instance. Otherwise every property must match,
     * and lists compare element by element through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is RecordItem && id == other.id && diffusionId == other.diffusionId && channelAccess == other.channelAccess && contentId == other.contentId && endTime == other.endTime && itemImg == other.itemImg && channelId == other.channelId && channelLogoUrl == other.channelLogoUrl && channelColor == other.channelColor && title == other.title && subTitle == other.subTitle && type == other.type && previewImg == other.previewImg && description == other.description && durationSeconds == other.durationSeconds && genre == other.genre && year == other.year && castings == other.castings && parentalRating == other.parentalRating && showDetails == other.showDetails && marginBeforeSeconds == other.marginBeforeSeconds && marginAfterSeconds == other.marginAfterSeconds && recordingStartTime == other.recordingStartTime && firstAiring == other.firstAiring && format == other.format && flags == other.flags && trailerIds == other.trailerIds && callToAction == other.callToAction && fromResumableCategory == other.fromResumableCategory
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier chain, so the result depends on the order of the
        // properties. It must stay consistent with equals: objects that are equal must give the
        // same hash.
        var result = id.hashCode()
        // A null diffusionId adds 0, so with only id set the value so far is id.hashCode() * 31.
        // Int overflow in this chain wraps around silently and does no harm to the hash.
        result = result * 31 + (diffusionId?.hashCode() ?: 0)
        result = result * 31 + channelAccess.hashCode()
        result = result * 31 + contentId.hashCode()
        // Long.hashCode folds the high and low 32 bits together with XOR, so 1060L hashes to 1060.
        result = result * 31 + endTime.hashCode()
        result = result * 31 + itemImg.hashCode()
        result = result * 31 + channelId.hashCode()
        result = result * 31 + (channelLogoUrl?.hashCode() ?: 0)
        result = result * 31 + (channelColor?.hashCode() ?: 0)
        result = result * 31 + title.hashCode()
        result = result * 31 + (subTitle?.hashCode() ?: 0)
        result = result * 31 + type.hashCode()
        result = result * 31 + (previewImg?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (durationSeconds?.hashCode() ?: 0)
        result = result * 31 + (genre?.hashCode() ?: 0)
        result = result * 31 + (year?.hashCode() ?: 0)
        result = result * 31 + (castings?.hashCode() ?: 0)
        result = result * 31 + (parentalRating?.hashCode() ?: 0)
        // showDetails is a nullable Boolean. Null adds 0, while false and true add 1237 and 1231,
        // so null and false hash differently, which matches equals treating them as different.
        result = result * 31 + (showDetails?.hashCode() ?: 0)
        result = result * 31 + marginBeforeSeconds.hashCode()
        result = result * 31 + marginAfterSeconds.hashCode()
        result = result * 31 + (recordingStartTime?.hashCode() ?: 0)
        result = result * 31 + (firstAiring?.hashCode() ?: 0)
        result = result * 31 + format.hashCode()
        // flags is never null and defaults to a single-element list, so its list hash is always
        // included.
        result = result * 31 + flags.hashCode()
        result = result * 31 + (trailerIds?.hashCode() ?: 0)
        result = result * 31 + (callToAction?.hashCode() ?: 0)
        // The last term has no trailing multiply, so the result is returned as it stands after
        // adding the Boolean hash.
        result = result * 31 + fromResumableCategory.hashCode()
        return result
    }

    /**
     * Prints every property, including the whole description and the castings list, so the output
     * can be long.
     */
    override fun toString(): String {
        return "RecordItem(id=$id, diffusionId=$diffusionId, channelAccess=$channelAccess, contentId=$contentId, endTime=$endTime, itemImg=$itemImg, channelId=$channelId, channelLogoUrl=$channelLogoUrl, channelColor=$channelColor, title=$title, subTitle=$subTitle, type=$type, previewImg=$previewImg, description=$description, durationSeconds=$durationSeconds, genre=$genre, year=$year, castings=$castings, parentalRating=$parentalRating, showDetails=$showDetails, marginBeforeSeconds=$marginBeforeSeconds, marginAfterSeconds=$marginAfterSeconds, recordingStartTime=$recordingStartTime, firstAiring=$firstAiring, format=$format, flags=$flags, trailerIds=$trailerIds, callToAction=$callToAction, fromResumableCategory=$fromResumableCategory)"
    }
}
