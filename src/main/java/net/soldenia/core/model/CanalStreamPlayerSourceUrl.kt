/*
 * Carries a stream id, a level id and an optional name and number between Android components by
 * writing them to a Parcel in a fixed order, which the nested Creator reads back in the same
 * order.
 */
package net.soldenia.core.model

import android.os.Parcel
import android.os.Parcelable

data class CanalStreamPlayerSourceUrl(
    val canalStreamId: String,
    val evlevelId: String,
    val name: String?,
    val number: Int?,
) : PlayerSourceUrl, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(canalStreamId)
        writeString(evlevelId)
        writeString(name)
        // A leading 0 marks a missing number, a leading 1 a present one
        if (number == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(number)
        }
    }

    class Creator : Parcelable.Creator<CanalStreamPlayerSourceUrl> {
        /**
         * Reads the fields in the order writeToParcel wrote them, and a null id here throws at the
         * !! check.
         */
        override fun createFromParcel(parcel: Parcel): CanalStreamPlayerSourceUrl =
            CanalStreamPlayerSourceUrl(
                canalStreamId = parcel.readString()!!,
                evlevelId = parcel.readString()!!,
                name = parcel.readString(),
                number = if (parcel.readInt() == 0) null else parcel.readInt()
            )

        override fun newArray(size: Int): Array<CanalStreamPlayerSourceUrl?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Parcelable unmarshalling looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CanalStreamPlayerSourceUrl> = Creator()
    }
}
