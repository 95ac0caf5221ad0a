/*
 * Holds optional background and logo strings, read from JSON keys of the same names. It can travel
 * in a parcel and can also be serialized with Java serialization. The parcel form is the two
 * strings written in a fixed order. The private Parcel constructor reads them back in that same
 * order, which CREATOR relies on.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class HomePicture(
        val background: String? = null,
        val logo: String? = null) : Parcelable, Serializable {
    /**
     * Read order must match writeToParcel: background first, then logo.
     */
    private constructor(source: Parcel) : this(
    source.readString(),
    source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(background)
        writeString(logo)
    }

    class Creator : Parcelable.Creator<HomePicture> {
        override fun createFromParcel(source: Parcel): HomePicture = HomePicture(source)
        override fun newArray(size: Int): Array<HomePicture?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomePicture> = Creator()
    }
}
