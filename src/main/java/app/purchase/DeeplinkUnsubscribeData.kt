/*
 * Carries a service id and an optional title through a Parcel. The write and read sides must keep
 * the same field order.
 */
package app.purchase

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

data class DeeplinkUnsubscribeData(
    val title: String?,
    val serviceId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "UIDeeplinkUnsubscribeData(title=$title, serviceId=$serviceId)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            writeString(serviceId)
        }
    }

    companion object {
        /**
         * Reads the fields back in writeToParcel's order.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeeplinkUnsubscribeData> = ParcelCreator {
            // title may come back null, but a null serviceId throws here.
            DeeplinkUnsubscribeData(readString(), readString()!!)
        }
    }
}
