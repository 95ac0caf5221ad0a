/*
 * Field-less singleton status; its parcel holds just the int 1, so every instance written is
 * alike.
 */
package app.ui.subscription

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

object Confirmed : BindChannelCoroutine() {
    @JvmField
    val CREATOR: Parcelable.Creator<Confirmed> = ParcelableCreator(20)
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
