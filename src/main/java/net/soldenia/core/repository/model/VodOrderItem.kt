/*
 * Holds one order entry: an optional type, optional pictures and an optional VOD purchase record,
 * which Moshi reads from the keys type, pictures and vod_purchase, and which can pass through an
 * Android Parcel. writeToParcel and the private Parcel constructor must stay in step: first the
 * string, then for each nested object an int flag that is 0 for null, or 1 followed by that
 * object's own parcel data.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VodOrderItem(
    val type: String? = null,
    val pictures: ContentPictures? = null,
    @Json(name = "vod_purchase") val vodPurchase: VodOrder? = null,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            ContentPictures.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            VodOrder.CREATOR.createFromParcel(parcel)
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        if (pictures == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pictures.writeToParcel(parcel, flags)
        }
        if (vodPurchase == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vodPurchase.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodOrderItem> = object : Parcelable.Creator<VodOrderItem> {
            override fun createFromParcel(parcel: Parcel): VodOrderItem {
                return VodOrderItem(parcel)
            }

            override fun newArray(size: Int): Array<VodOrderItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
