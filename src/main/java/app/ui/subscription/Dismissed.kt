/*
 * Field-less singleton status, like Confirmed, whose parcel holds only the int 1.
 */
package app.ui.subscription

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

object Dismissed : BindChannelCoroutine() {
    @JvmField
    val CREATOR: Parcelable.Creator<Dismissed> = ParcelableCreator(21)
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
