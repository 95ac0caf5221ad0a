/*
 * Carries a content's six optional picture templates across a Parcel. The CREATOR reads the fields
 * back in the same order that writeToParcel writes them, and nothing else records which string
 * belongs to which field.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The pictures of a content, each an address template (see FormattedImgUrl). Every field defaults
 * to null, so keys absent from the JSON stay null.
 */
@JsonClass(generateAdapter = true)
data class ContentPictures(
    val main: String? = null,
    val preview: String? = null,
    val logo: String? = null,
    val huge: String? = null,
    val header: String? = null,
    val square: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentPictures> = object : Parcelable.Creator<ContentPictures> {
            // The positional reads match the constructor order: main, preview, logo, huge, header,
            // square. A field added or moved must go in the same place here and in writeToParcel,
            // or values shift into the wrong pictures.
            override fun createFromParcel(parcel: Parcel): ContentPictures = ContentPictures(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<ContentPictures?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * writeString accepts null, so a picture absent from the JSON reads back as null rather than
     * as an empty string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(main)
        dest.writeString(preview)
        dest.writeString(logo)
        dest.writeString(huge)
        dest.writeString(header)
        dest.writeString(square)
    }
}
