/*
 * Carries the extra-detail fields of an item and flattens them into an Android Parcel and back by
 * hand. writeToParcel and the CREATOR must write and read the same fields in the same order, since
 * a Parcel stores no field names. Adding or moving a field means changing both sides.
 */
package app.content

import android.os.Parcel
import android.os.Parcelable
import app.badge.ControlParcelable

/**
 * MoreInformation, a content data for extra details of an item
 *
 * @property type type of the content
 */
data class MoreInformation(
    val title: String,
    val subtitle: String?,
    val description: String?,
    val metadataList: List<Parcelable>,
    val background: String?,
    val channelIcon: String?,
    val channelColor: String?,
    val channelName: String?,
    val progressData: ControlParcelable?,
    val type: MoreInformationType?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(description)
        // The count goes first so the reader knows how many entries to take back.
        dest.writeInt(metadataList.size)
        metadataList.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(background)
        dest.writeString(channelIcon)
        dest.writeString(channelColor)
        dest.writeString(channelName)
        dest.writeParcelable(progressData, flags)
        // A 0/1 marker stands for null; when the marker is 1, the enum follows as its name.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreInformation> = object : Parcelable.Creator<MoreInformation> {
            // Named arguments are listed in write order, and Kotlin evaluates them left to right,
            // so each read consumes the matching written value. A null title comes back through
            // orEmpty.
            override fun createFromParcel(parcel: Parcel): MoreInformation = MoreInformation(
                title = parcel.readString().orEmpty(),
                subtitle = parcel.readString(),
                description = parcel.readString(),
                metadataList = buildList {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(
                            parcel.readParcelable<Parcelable>(
                                MoreInformation::class.java.classLoader
                            )!!
                        )
                    }
                },
                background = parcel.readString(),
                channelIcon = parcel.readString(),
                channelColor = parcel.readString(),
                channelName = parcel.readString(),
                progressData = parcel.readParcelable(ControlParcelable::class.java.classLoader),
                type = if (parcel.readInt() == 0) null else {
                    // valueOf needs a constant with exactly the written name.
                    MoreInformationType.valueOf(parcel.readString()!!)
                }
            )

            override fun newArray(size: Int): Array<MoreInformation?> = arrayOfNulls(size)
        }
    }
}
