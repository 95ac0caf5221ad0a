/*
 * Holds one group entry of a portal screen, usable both as a portal item and as a content item,
 * and able to travel in an Android Parcel. writeToParcel writes every field in a fixed order, so
 * whatever reads the parcel back must read the same values in the same order. Nullable numbers,
 * booleans, lists and the call-to-action are each preceded by a 0/1 presence int, and list values
 * also carry a size. Reading is left to the shared creator in the companion object.
 */
package app.portal

import android.os.Parcel
import android.os.Parcelable
import app.auth.login.PromoState
import app.content.ContentItem
import app.content.UiCallToAction
import app.parcel.ParcelCreator
import app.ui.model.StrResource
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PortalItemType

data class UIGroupItem(
    override val id: String,
    override val channelAccess: PromoState,
    override val title: String,
    override val contentId: String,
    override val portalType: PortalItemType,
    override val portalLogo: String?,
    override val format: Format,
    override val showDetails: Boolean?,
    override val itemImg: String?,
    override var subTitle: String?,
    override val year: Int?,
    override val parentalRating: Int?,
    override val durationSeconds: Int?,
    override val genre: String?,
    override val castings: ArrayList<Casting>?,
    override val description: String?,
    override val flags: List<StrResource>?,
    override val trailerIds: ArrayList<Int>?,
    override val callToAction: UiCallToAction?,
    override val previewImg: String?,
    val programCount: Int,
    val channelId: String?,
    val portalId: String,
    val needCydaZa: Boolean
) : PortalItem, ContentItem, Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format. For example, year = 2019 writes 1 then 2019, while a
     * null year writes a single 0 and nothing else.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(channelAccess, flags)
        dest.writeString(title)
        dest.writeString(contentId)
        // Enums are written as the constant's name string, not its ordinal.
        dest.writeString(portalType.name)
        dest.writeString(portalLogo)
        dest.writeString(format.name)
        // A present showDetails takes two ints (1, then 1 for true or 0 for false), and a null one
        // takes only the 0.
        if (showDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showDetails) 1 else 0)
        }
        dest.writeString(itemImg)
        dest.writeString(subTitle)
        if (year == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(year)
        }
        if (parentalRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(parentalRating)
        }
        if (durationSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(durationSeconds)
        }
        dest.writeString(genre)
        // The list goes out as presence flag, element count, then each element via
        // writeParcelable, which also records the element's class name.
        if (castings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(castings.size)
            for (casting in castings) {
                dest.writeParcelable(casting, flags)
            }
        }
        dest.writeString(description)
        // Inside this method `flags` names the Int parameter, which shadows the property, so the
        // list is read through `this`.
        val flagList = this.flags
        if (flagList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(flagList.size)
            for (flag in flagList) {
                dest.writeParcelable(flag, flags)
            }
        }
        if (trailerIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(trailerIds.size)
            for (trailerId in trailerIds) {
                dest.writeInt(trailerId)
            }
        }
        if (callToAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The call-to-action writes its own fields inline after the flag, with no class name
            // in front of them.
            callToAction.writeToParcel(dest, flags)
        }
        dest.writeString(previewImg)
        dest.writeInt(programCount)
        dest.writeString(channelId)
        dest.writeString(portalId)
        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (needCydaZa) 1 else 0)
    }

    companion object {
        // Shared creator; 21 selects this type.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<UIGroupItem> = ParcelCreator<UIGroupItem>(21) as Parcelable.Creator<UIGroupItem>
    }
}
