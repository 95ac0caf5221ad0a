package app.purchase

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.c_2

data class DeeplinkUnsubscribeData(
    val title: String?,
    val serviceId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "UIDeeplinkUnsubscribeData(title=$title, serviceId=$serviceId)"

    /**
     * title is written first and may be null. The reading side must use the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            writeString(serviceId)
        }
    }

    companion object {
        /**
         * The cast is unchecked, so a mismatch only fails when the value is used.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = c_2(14) as Parcelable.Creator<DeeplinkUnsubscribeData>
    }
}
