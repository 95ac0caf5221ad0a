package app.tv.ui

import android.os.Parcel
import android.os.Parcelable
import app.onboarding.PageParcelCreator
import progress.ProgressRingData

data class SubMenuToolbarData(
    val programTitle: String?,
    val programRingData: ProgressRingData?
) : Parcelable {

    /**
     * Field order must match what CREATOR reads. programRingData is written with Java
     * serialization.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        with(parcel) {
            writeString(programTitle)
            writeSerializable(programRingData)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SubMenuToolbarData> =
            PageParcelCreator(5) as Parcelable.Creator<SubMenuToolbarData>
    }
}
