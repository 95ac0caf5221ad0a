package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The pictures of a portal, each an address template (see FormattedImgUrl). Every field defaults
 * to null, so keys absent from the JSON stay null.
 */
@JsonClass(generateAdapter = true)
data class PortalPictures(
    val logo: String? = null,
    val main: String? = null,
    val preview: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PortalPictures> = object : Parcelable.Creator<PortalPictures> {
            override fun createFromParcel(parcel: Parcel): PortalPictures = PortalPictures(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<PortalPictures?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(logo)
        dest.writeString(main)
        dest.writeString(preview)
    }
}
