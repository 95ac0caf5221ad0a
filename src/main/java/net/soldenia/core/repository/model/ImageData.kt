/*
 * Wraps one required Int read from the display_duration_s JSON key, and writes it to a Parcel as a
 * single int that Creator reads back.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageData(
  @Json(name = "display_duration_s") val displayDurationSeconds: Int) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The parcel holds only this int, so createFromParcel reads exactly one int back.
    dest.writeInt(displayDurationSeconds)
  }

  class Creator : Parcelable.Creator<ImageData> {
    override fun createFromParcel(parcel: Parcel) = ImageData(
        displayDurationSeconds = parcel.readInt()
    )
    override fun newArray(size: Int) = arrayOfNulls<ImageData>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImageData> = Creator()
  }
}
