/*
 * Holds a stream URL, whether an internet stream fallback exists and an optional quality level,
 * and lets the object pass through an Android Parcel.
 */
package app.content

import android.os.Parcel
import android.os.Parcelable
import stream.StreamQualityLevel
import net.soldenia.core.model.PlayerSourceUrl

data class TntStreamPlayerSourceUrl(
    val streamUrl: String?,
    val hasInternetStreamFallback: Boolean,
    val tifFlavor: StreamQualityLevel?
): PlayerSourceUrl, Parcelable  {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(streamUrl)
        // The Boolean travels as an int, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeInt(if (hasInternetStreamFallback) 1 else 0)
        // A 0 marker records a null level; otherwise the enum's name follows and is restored with
        // valueOf.
        if (tifFlavor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(tifFlavor.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TntStreamPlayerSourceUrl> =
            object : Parcelable.Creator<TntStreamPlayerSourceUrl> {
                override fun createFromParcel(parcel: Parcel): TntStreamPlayerSourceUrl = TntStreamPlayerSourceUrl(
                    parcel.readString(),
                    parcel.readInt() == 1,
                    if (parcel.readInt() == 0) null else {
                        StreamQualityLevel.valueOf((parcel.readString().orEmpty()))
                    }
                )

                override fun newArray(size: Int): Array<TntStreamPlayerSourceUrl?> = arrayOfNulls(size)
            }
    }
}
