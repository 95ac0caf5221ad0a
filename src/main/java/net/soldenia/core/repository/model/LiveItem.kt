/*
 * Pairs a live Program with a type string and ContentPictures so it can be parsed from JSON and
 * carried in a Parcel. Nested values are flattened into the same Parcel through their own
 * writeToParcel and CREATOR, so the read order here and in those types must match the write order.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveItem(
    val type: String? = null,
    val pictures: ContentPictures? = null,
    val live: Program? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveItem> = object : Parcelable.Creator<LiveItem> {
            // Each nullable parcelable is preceded by a presence flag (0 = null, 1 = value follows).
            override fun createFromParcel(parcel: Parcel): LiveItem = LiveItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else ContentPictures.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Program.CREATOR.createFromParcel(parcel),
            )
            override fun newArray(size: Int): Array<LiveItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The order is type, then a flag and pictures, then a flag and live. A null pictures still
     * writes its 0 flag, so live is read from the right position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        if (pictures == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Passes the caller's flags on unchanged to the nested writer.
            pictures.writeToParcel(dest, flags)
        }
        if (live == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            live.writeToParcel(dest, flags)
        }
    }
}
