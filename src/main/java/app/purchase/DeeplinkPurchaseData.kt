/*
 * Carries a purchase offer's fields through a Parcel. writeToParcel writes them in declaration
 * order, and CREATOR rebuilds the object by reading them back in that same order, so any change to
 * one must be made to the other.
 */
package app.purchase

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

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

    /**
     * The label is fixed text and does not follow the class name.
     */
    override fun toString(): String =
        "UIDeeplinkPurchaseData(title=$title, subtitle=$subtitle, description=$description, serviceId=$serviceId, offerId=$offerId, servicePrice=$servicePrice, usualPrice=$usualPrice)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            // subtitle is the only field that may be null, and writeString accepts it.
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
         * Reads the fields back in writeToParcel's order.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeeplinkPurchaseData> = ParcelCreator {
            // Each readString()!! throws if the parcel held null there, so only subtitle may
            // arrive empty.
            DeeplinkPurchaseData(readString()!!, readString(), readString()!!, readString()!!, readInt(), readString()!!, readInt())
        }
    }
}
