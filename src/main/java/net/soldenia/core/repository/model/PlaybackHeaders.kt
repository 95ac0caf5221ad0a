/*
 * Holds one optional token, which Moshi maps from the JSON key X-Fbx-Npvr-Token, and can be sent
 * between Android components as a Parcel.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackHeaders(
    @Json(name = "X-Fbx-Npvr-Token") val npvrToken: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(npvrToken)
    }

    class Creator : Parcelable.Creator<PlaybackHeaders> {
        /**
         * Reads back the single string written by writeToParcel, so a null token comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = PlaybackHeaders(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<PlaybackHeaders>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackHeaders> = Creator()
    }
}
