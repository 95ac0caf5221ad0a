/*
 * Holds an availability window as a start and end long and writes them to a Parcel as two longs,
 * start first, so any reader must take them in that same order.
 */
package app.portal

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

data class PortalItemAvailability(val start: Long, val end: Long) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PortalItemAvailability> = ParcelCreator(22)
    }

    override fun describeContents() = 0

    /**
     * The text uses the UIPortalItemAvailability label in place of the class's own name.
     */
    override fun toString() = "UIPortalItemAvailability(start=$start, end=$end)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(start)
            writeLong(end)
        }
    }
}
