package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What a VOD channel plays and opens: the deep link into the partner's app ([intent], null when
 * there is none), its background picture and its barker (preview) video address.
 */
data class VodChannelData(
    val intent: String?,
    val background: String?,
    val barkerVideo: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodChannelData> = object : Parcelable.Creator<VodChannelData> {
            override fun createFromParcel(parcel: Parcel): VodChannelData =
                VodChannelData(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<VodChannelData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(intent)
        dest.writeString(background)
        dest.writeString(barkerVideo)
    }
}
