/*
 * Models a replay collection that serves as both a PortalItem and a ContentItem2 and can be
 * flattened into an Android Parcel. When not supplied, contentId falls back to id, format to
 * REPLAY and portalType to COLLECTION. writeToParcel writes the fields in a fixed order. Each
 * nullable field or list carries a 1 or 0 presence marker ahead of its data, and a null writes
 * only the 0.
 */
package app.portal

import android.os.Parcel
import android.os.Parcelable
import app.auth.login.PromoState
import app.content.ContentItem2
import app.content.UiCallToAction
import app.parcel.ParcelCreator
import app.ui.model.StrResource
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PortalItemType

data class ReplayCollectionItem(
    override val id: String,
    val channelId: String?,
    override val channelAccess: PromoState,
    override val title: String,
    val programCount: Int,
    val programs: ArrayList<ReplayItem>?,
    override val itemImg: String?,
    override var subTitle: String? = null,
    override val year: Int? = null,
    override val parentalRating: Int? = null,
    override val durationSeconds: Int? = null,
    override val genre: String? = null,
    override val castings: ArrayList<Casting>? = null,
    override val description: String? = null,
    override val previewImg: String?,
    override val flags: ArrayList<StrResource>? = null,
    override val trailerIds: ArrayList<Int>? = null,
    override val portalLogo: String?,
    override val callToAction: UiCallToAction? = null,
    override val contentId: String = id,
    override val format: Format = Format.REPLAY,
    override val showDetails: Boolean? = false,
    override val portalType: PortalItemType = PortalItemType.COLLECTION,
    val needCydaZa: Boolean = false
) : PortalItem, ContentItem2, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplayCollectionItem> = ParcelCreator(23)
    }

    override fun describeContents() = 0

    override fun toString() =
        "UIReplayCollectionItem(id=$id, channelId=$channelId, channelAccess=$channelAccess, title=$title, " +
            "programCount=$programCount, programs=$programs, itemImg=$itemImg, subTitle=$subTitle, year=$year, " +
            "parentalRating=$parentalRating, durationSeconds=$durationSeconds, genre=$genre, castings=$castings, " +
            "description=$description, previewImg=$previewImg, flags=$flags, trailerIds=$trailerIds, " +
            "portalLogo=$portalLogo, callToAction=$callToAction, contentId=$contentId, format=$format, " +
            "showDetails=$showDetails, portalType=$portalType, needCydaZa=$needCydaZa)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The order of these writes is the wire format: adding or moving one shifts every
            // later field for whatever reads the parcel back.
            writeString(id)
            writeString(channelId)
            writeParcelable(channelAccess, flags)
            writeString(title)
            writeInt(programCount)
            // For programs the writes are marker 1, then the size, then each ReplayItem written
            // directly through its own writeToParcel with no class name. Two items give 1, 2,
            // item, item. Null gives just 0.
            programs?.run {
                dest.writeInt(1)
                dest.writeInt(size)
                forEach { item -> item.writeToParcel(dest, flags) }
            } ?: run {
                dest.writeInt(0)
            }
            writeString(itemImg)
            writeString(subTitle)
            // Nullable ints share one scheme: a year of 2019 writes 1 then 2019, while null writes
            // only 0.
            year?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            parentalRating?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            durationSeconds?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(genre)
            // Castings go through writeParcelable, which puts each element's class name before its
            // data, unlike the programs entries.
            castings?.run {
                writeInt(1)
                writeInt(size)
                forEach { writeParcelable(it, flags) }
            } ?: writeInt(0)
            writeString(description)
            writeString(previewImg)
            // The receiver is qualified because inside this method the bare name flags means the
            // writeToParcel parameter, which shadows the property holding StrResource entries.
            this@ReplayCollectionItem.flags?.run {
                writeInt(1)
                writeInt(size)
                forEach { writeParcelable(it, flags) }
            } ?: writeInt(0)
            trailerIds?.run {
                writeInt(1)
                writeInt(size)
                forEach { writeInt(it) }
            } ?: writeInt(0)
            writeString(portalLogo)

            // A present callToAction writes 1 and then its own fields directly through its
            // writeToParcel.
            callToAction?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)

            writeString(contentId)
            // Enums are stored by constant name, so renaming a Format constant changes what gets
            // written.
            writeString(format.name)
            // showDetails takes two ints when present. For example, false writes 1 then 0, and
            // null writes only 0.
            showDetails?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(portalType.name)
            // needCydaZa cannot be null, so it is one int with no presence marker.
            writeInt(if (needCydaZa) 1 else 0)
        }
    }
}
