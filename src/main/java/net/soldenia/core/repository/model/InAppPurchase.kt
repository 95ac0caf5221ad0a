/*
 * Pairs a product id and a subscription id, both required strings, mapped from JSON through Moshi
 * and passed between components as a Parcelable.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppPurchase(
  @Json(name = "product_id") val productId: String,
  @Json(name = "subscription_id") val subscriptionId: String) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(productId)
    dest.writeString(subscriptionId)
  }

  class Creator : Parcelable.Creator<InAppPurchase> {
    /**
     * Reads the two strings in the order writeToParcel wrote them; the !! assertions hold because
     * the non-null properties are never written as null.
     */
    override fun createFromParcel(parcel: Parcel) = InAppPurchase(
        productId = parcel.readString()!!,
        subscriptionId = parcel.readString()!!
    )
    override fun newArray(size: Int) = arrayOfNulls<InAppPurchase>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<InAppPurchase> = Creator()
  }
}
