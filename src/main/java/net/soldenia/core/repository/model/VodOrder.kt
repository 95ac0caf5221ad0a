/*
 * Moshi fills a VodOrder from the API's JSON through the generated adapter, while the hand-written
 * Parcelable code carries it between Android components. writeToParcel and createFromParcel form
 * one contract: the reader must take the fields in exactly the order the writer puts them, so a
 * field added, removed or moved on one side alone shifts every later read and breaks unparcelling.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The order of a VOD purchase: the offer bought, the content ([program] and [vod]), its price and
 * rental duration, its dates (epoch seconds) and validity, and the provider. Every field defaults
 * to null.
 */
@JsonClass(generateAdapter = true)
data class VodOrder(
    val id: String? = null,
    val offer: VodOffer? = null,
    val program: VodItem? = null,
    val vod: Vod? = null,
    val price: Int? = null,
    @Json(name = "tvod_duration") val tvodDuration: Int? = null,
    @Json(name = "purchase_date") val purchaseDate: Long? = null,
    @Json(name = "max_start_date") val maxStartDate: Long? = null,
    @Json(name = "start_date") val startDate: Long? = null,
    @Json(name = "expire_date") val expireDate: Long? = null,
    @Json(name = "is_valid") val isValid: Boolean? = null,
    @Json(name = "provider_id") val providerId: String? = null,
    val provider: Provider? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodOrder> = object : Parcelable.Creator<VodOrder> {
            // readValue returns the boxed value that was written, or null, and the casts narrow it
            // to the nullable constructor types.
            override fun createFromParcel(parcel: Parcel): VodOrder = VodOrder(
                parcel.readString(),
                parcel.readParcelable(VodOffer::class.java.classLoader),
                parcel.readParcelable(VodItem::class.java.classLoader),
                parcel.readParcelable(Vod::class.java.classLoader),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readString(),
                parcel.readParcelable(Provider::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<VodOrder?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /** Objects go by writeParcelable and numbers by writeValue, both of which record null. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is id, offer, program, vod, six numbers, isValid, providerId and provider, and
        // createFromParcel matches it one for one.
        dest.writeString(id)
        dest.writeParcelable(offer, flags)
        dest.writeParcelable(program, flags)
        dest.writeParcelable(vod, flags)
        // writeValue tags each value with its type, so price comes back as an Int and the dates
        // come back as Long.
        dest.writeValue(price)
        dest.writeValue(tvodDuration)
        dest.writeValue(purchaseDate)
        dest.writeValue(maxStartDate)
        dest.writeValue(startDate)
        dest.writeValue(expireDate)
        dest.writeValue(isValid)
        dest.writeString(providerId)
        dest.writeParcelable(provider, flags)
    }
}
