/*
 * Holds the URLs or names of the landscape and portrait splash images, either of which may be
 * null. It is read from JSON through Moshi and passed between Android components as a Parcelable.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SplashPictures(
    val landscape: String? = null,
    val portrait: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(landscape)
        dest.writeString(portrait)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SplashPictures> {
        override fun createFromParcel(parcel: Parcel): SplashPictures {
            // Fields are read in the same order writeToParcel writes them: landscape first, then
            // portrait. Swapping either side would swap the two images.
            return SplashPictures(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SplashPictures?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SplashPictures> = Creator()
    }
}
