/*
 * A Parcelable pair of a program title and its progress ring data, both of which may be null. It
 * is written as a string followed by a Serializable and read back in that same order.
 */
package app.tv.ui

import android.os.Parcel
import android.os.Parcelable
import app.progress.ProgressRingData

data class SubMenuToolbarData(
    val programTitle: String?,
    val programRingData: ProgressRingData?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(programTitle)
            writeSerializable(programRingData)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubMenuToolbarData> = object : Parcelable.Creator<SubMenuToolbarData> {
            // Reads must keep the write order. The Serializable is cast back to a nullable
            // ProgressRingData.
            override fun createFromParcel(parcel: Parcel) =
                SubMenuToolbarData(parcel.readString(), parcel.readSerializable() as ProgressRingData?)

            override fun newArray(size: Int) = arrayOfNulls<SubMenuToolbarData>(size)
        }
    }
}
