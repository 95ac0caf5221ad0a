/*
 * Parcelable status saying whether unsubscribing is possible now and at the end of the
 * subscription.
 */
package app.ui.subscription

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

data class CanUnsubscribe(
    val now: Boolean,
    val endOfSubscription: Boolean
) : BindChannelCoroutine() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanUnsubscribe> = ParcelableCreator(19)
    }
    override fun describeContents() = 0
    /**
     * Writes now, then endOfSubscription, each as 1 or 0; readers must keep this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (now) 1 else 0)
        dest.writeInt(if (endOfSubscription) 1 else 0)
    }
}
