/*
 * Describes a titled section with an optional SectionItemType and pictures, read from JSON by
 * Moshi and passed between Android components as a Parcel. The field order in writeToParcel must
 * match the reads in Creator.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class Section(
    val title: String? = null,
    val type: SectionItemType? = null,
    val pictures: ContentPictures? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // SectionItemType is not Parcelable, so the type travels as its constant name behind a 0/1
        // flag. Creator rebuilds it with valueOf, which throws for a name not in the enum.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        if (pictures == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pictures.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel) = Section(
            title = parcel.readString(),
            type = if (parcel.readInt() != 0) SectionItemType.valueOf(parcel.readString()!!) else null,
            pictures = if (parcel.readInt() != 0) ContentPictures.CREATOR.createFromParcel(parcel) else null,
        )

        override fun newArray(size: Int) = arrayOfNulls<Section>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Section> = Creator()
    }
}
