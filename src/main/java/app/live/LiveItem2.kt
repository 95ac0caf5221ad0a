/*
 * LiveItem2 models a broadcast programme on a channel as a parcelable content item, with start and
 * end times in epoch milliseconds. airPeriod turns the start time into date and time text for a
 * string resource. previewImg fills cachedPreviewImg from the channel's placeholder image on
 * demand. writeToParcel writes every field in one fixed order, and any reader must consume them in
 * exactly that order.
 */
package app.live

import android.os.Parcel
import android.os.Parcelable
import app.auth.login.PromoState
import app.collections.wrapList
import app.content.ContentItem
import app.content.ContentItem2
import app.content.DataSpec
import app.content.ItemAccess
import app.content.UiCallToAction
import app.parcel.ParcelCreator
import app.ui.model.StrResource
import app.ui.model.UiText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.Format
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source
import net.soldenia.androidtv.R

/**
 * cachedPreviewImg is a constructor var, so it takes part in equals, hashCode and copy, and
 * reading previewImg can change how two otherwise equal instances compare.
 */
data class LiveItem2(
    override val id: String,
    override val contentId: String,
    val channelId: String?,
    override val channelAccess: PromoState,
    override val title: String,
    override val subTitle: String?,
    override val year: Int?,
    override val parentalRating: Int?,
    override val durationSeconds: Int?,
    override val genre: String?,
    override val castings: List<Parcelable>?,
    override val description: String?,
    override val itemImg: String?,
    private var cachedPreviewImg: String?,
    override val flags: List<Parcelable>? = StrResource(R.string.ic_broadcast_program).wrapList(),

    override val trailerIds: List<Number>?,
    override val showDetails: Boolean?,

    val start: Long?,
    val end: Long?,
    val diffusionIdToRecord: String? = null,
    override val callToAction: UiCallToAction?,
    override val programType: ProgramType,
    override val source: Source? = null,
    override val column: Int? = null,
    override val rank: Int?,
    override val line: Int? = null,
    override val variant: String?,
    override val format: Format
) : ContentItem, ContentItem2, DataSpec, Parcelable, StatDataModel, ItemAccess {
    val airPeriod: UiText
        get() {
            // A null start is formatted as the epoch in the device's default time zone instead of
            // failing.
            val startTime = start ?: 0L
            // Both date and time come from the same start value, so 20:45 on 3 March gives the
            // arguments "03/03/yyyy" and "20h45".
            return UiText.StrResource(
                R.string.common_air_period,
                listOf(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(startTime)), SimpleDateFormat("HH'h'mm", Locale.getDefault()).format(Date(startTime)))
            )
        }

    // Falls back to the channel placeholder once and caches it
    override val previewImg: String?
        get() {
            // Only a null cache triggers the lookup, so a channel with no placeholder is looked up
            // again on every read.
            if (cachedPreviewImg == null) {
                cachedPreviewImg = ChannelEpgService.getLocalChannel(channelId)?.placeholder?.main
            }
            return cachedPreviewImg
        }

    /**
     * The string shows cachedPreviewImg directly, so logging an item never triggers the channel
     * lookup.
     */
    override fun toString(): String =
        "LiveItem(id=$id, contentId=$contentId, channelId=$channelId, channelAccess=$channelAccess, " +
            "title=$title, subTitle=$subTitle, year=$year, parentalRating=$parentalRating, " +
            "durationSeconds=$durationSeconds, genre=$genre, castings=$castings, description=$description, " +
            "itemImg=$itemImg, previewImg=$cachedPreviewImg, flags=$flags, trailerIds=$trailerIds, " +
            "showDetails=$showDetails, start=$start, end=$end, diffusionIdToRecord=$diffusionIdToRecord, " +
            "callToAction=$callToAction, programType=$programType, source=$source, column=$column, " +
            "rank=$rank, line=$line, variant=$variant, format=$format)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(contentId)
        dest.writeString(channelId)
        dest.writeParcelable(channelAccess, flags)
        dest.writeString(title)
        dest.writeString(subTitle)
        // Nullable numbers are written as a presence marker followed by the value: year 2020
        // writes 1 then 2020, and a null year writes a single 0.
        dest.writeInt(year?.let { 1 } ?: 0)
        year?.let { dest.writeInt(it) }
        dest.writeInt(parentalRating?.let { 1 } ?: 0)
        parentalRating?.let { dest.writeInt(it) }
        dest.writeInt(durationSeconds?.let { 1 } ?: 0)
        durationSeconds?.let { dest.writeInt(it) }
        dest.writeString(genre)
        // Lists are written as marker 1, then the size, then each element, or as a single 0 when
        // the list is null.
        castings?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach { elem ->
                dest.writeParcelable(elem, flags)
            }
        } ?: dest.writeInt(0)
        dest.writeString(description)
        dest.writeString(itemImg)
        // The cached image is written as is, so an image that has not been resolved yet stays null
        // after parcelling.
        dest.writeString(cachedPreviewImg)
        // The qualifier is needed because the Int parameter flags shadows the flags list property.
        this@LiveItem2.flags?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach { elem ->
                dest.writeParcelable(elem, flags)
            }
        } ?: dest.writeInt(0)
        trailerIds?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach { elem ->
                dest.writeInt(elem.toInt())
            }
        } ?: dest.writeInt(0)
        dest.writeInt(showDetails?.let { 1 } ?: 0)
        // The Boolean follows its presence marker as 1 or 0.
        showDetails?.let { dest.writeInt(if (it) 1 else 0) }
        dest.writeInt(start?.let { 1 } ?: 0)
        start?.let { dest.writeLong(it) }
        dest.writeInt(end?.let { 1 } ?: 0)
        end?.let { dest.writeLong(it) }
        dest.writeString(diffusionIdToRecord)
        callToAction?.let {
            dest.writeInt(1)
            // The call to action writes its own fields inline without a class name, so the reader
            // must know its type.
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Enums are stored by name, so renaming a constant breaks reading of parcels written
        // earlier.
        dest.writeString(programType.name)
        source?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeInt(column?.let { 1 } ?: 0)
        column?.let { dest.writeInt(it) }
        dest.writeInt(rank?.let { 1 } ?: 0)
        rank?.let { dest.writeInt(it) }
        dest.writeInt(line?.let { 1 } ?: 0)
        line?.let { dest.writeInt(it) }
        dest.writeString(variant)
        dest.writeString(format.name)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveItem2> = ParcelCreator(7)
    }
}
