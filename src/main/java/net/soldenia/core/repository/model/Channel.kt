/*
 * Holds a channel's optional pricing, promotion and subscription fields, and lets them pass
 * through an Android Parcel. writeToParcel and Creator.createFromParcel must handle the same
 * fields in the same order, with a 0/1 presence flag before each nullable number.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Channel(
    val price: Long? = null,
    @Json(name = "promo_price") val promoPrice: Long? = null,
    @Json(name = "promo_msg") val promoMessage: String? = null,
    @Json(name = "abo_msg") val subscribeDescription: String? = null,
    @Json(name = "engagement") val engagementMonths: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Each nullable number is written as an int flag: 1 followed by the value, or 0 alone, so null
     * survives the round trip. Strings go through writeString, which carries null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        price?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        promoPrice?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        writeString(promoMessage)
        writeString(subscribeDescription)
        engagementMonths?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel) = Channel(
            price = if (parcel.readInt() == 0) null else parcel.readLong(),
            promoPrice = if (parcel.readInt() == 0) null else parcel.readLong(),
            promoMessage = parcel.readString(),
            subscribeDescription = parcel.readString(),
            engagementMonths = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = Creator()
    }
}
