package app.purchase

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.c_2

data class DeeplinkPurchaseData(
    val title: String,
    val subtitle: String?,
    val description: String,
    val serviceId: String,
    val offerId: Int,
    val servicePrice: String,
    val usualPrice: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "UIDeeplinkPurchaseData(title=$title, subtitle=$subtitle, description=$description, serviceId=$serviceId, offerId=$offerId, servicePrice=$servicePrice, usualPrice=$usualPrice)"

    /**
     * This write order is the parcel layout. CREATOR must read the fields back in the same order,
     * or values shift between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            // subtitle may be null, so the reading side has to accept null here.
            writeString(subtitle)
            writeString(description)
            writeString(serviceId)
            writeInt(offerId)
            writeString(servicePrice)
            writeInt(usualPrice)
        }
    }

    companion object {
        /**
         * The cast is unchecked, so a wrong CREATOR only fails where an unparcelled value is used.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = c_2(13) as Parcelable.Creator<DeeplinkPurchaseData>
    }
}
