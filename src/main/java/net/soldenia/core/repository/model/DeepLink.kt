package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * External links of a tile or VOD channel: [androidStore] is the deep link into the partner's
 * Android TV app (null when it has none, and then the channel counts as unavailable).
 */
@JsonClass(generateAdapter = true)
data class DeepLink(
    @Json(name = "android_store") val androidStore: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLink> = object : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel): DeepLink = DeepLink(parcel.readString())

            override fun newArray(size: Int): Array<DeepLink?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(androidStore)
    }
}
