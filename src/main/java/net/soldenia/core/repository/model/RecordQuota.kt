/*
 * Holds a recording quota as seven optional integers, read from JSON under the names in the @Json
 * annotations, and lets it travel in an Android Parcel. writeToParcel and the Creator's
 * createFromParcel must handle the fields in the same order. Each field is an int flag followed,
 * when the flag is 1, by the value. isOverOrNearFree compares usage against the free amount less a
 * fixed margin.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordQuota(

    @Json(name = "current_use")
    val currentUse: Int? = null,

    @Json(name = "period_max_usage")
    val periodMaxUsage: Int? = null,

    val limit: Int? = null,
    val free: Int? = null,

    @Json(name = "price_per_hour_ct")
    val pricePerHourCt: Int? = null,

    @Json(name = "period_billing_price")
    val periodBillingPrice: Int? = null,

    @Json(name = "max_quota")
    val maxQuota: Int? = null

) : Parcelable {

  /**
   * Both values are divided by 3600, and the margin is 4 of those units. For example, free 36000
   * gives 10 - 4 = 6, so currentUse 25200 (7) returns true. A null counts as 0, so with both null,
   * 0 > -4 returns true.
   */
  fun isOverOrNearFree(): Boolean {
    val actualUse = (currentUse ?: 0) / 3600f
    val maxAllowed = (free ?: 0) / 3600f - 4F
    return actualUse > maxAllowed
  }

  override fun describeContents(): Int = 0

  // Each nullable value is written as a presence flag followed by the value.
  override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
    if (currentUse == null) writeInt(0)
    else { writeInt(1); writeInt(currentUse) }

    if (periodMaxUsage == null) writeInt(0)
    else { writeInt(1); writeInt(periodMaxUsage) }

    if (limit == null) writeInt(0)
    else { writeInt(1); writeInt(limit) }

    if (free == null) writeInt(0)
    else { writeInt(1); writeInt(free) }

    if (pricePerHourCt == null) writeInt(0)
    else { writeInt(1); writeInt(pricePerHourCt) }

    if (periodBillingPrice == null) writeInt(0)
    else { writeInt(1); writeInt(periodBillingPrice) }

    if (maxQuota == null) writeInt(0)
    else { writeInt(1); writeInt(maxQuota) }
  }

  class Creator : Parcelable.Creator<RecordQuota> {

    override fun createFromParcel(source: Parcel): RecordQuota = source.run {
      // Kotlin evaluates named arguments in the order written, so each flag read is followed by
      // its value read, exactly as writeToParcel wrote them.
      RecordQuota(
          currentUse = if (readInt() == 0) null else readInt(),
          periodMaxUsage = if (readInt() == 0) null else readInt(),
          limit = if (readInt() == 0) null else readInt(),
          free = if (readInt() == 0) null else readInt(),
          pricePerHourCt = if (readInt() == 0) null else readInt(),
          periodBillingPrice = if (readInt() == 0) null else readInt(),
          maxQuota = if (readInt() == 0) null else readInt()
      )
    }

    override fun newArray(size: Int): Array<RecordQuota?> = arrayOfNulls(size)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<RecordQuota> = Creator()
  }
}
