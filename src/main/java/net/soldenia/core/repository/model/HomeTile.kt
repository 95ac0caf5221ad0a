/*
 * Holds one home tile as a data class that Moshi maps from JSON and that also travels as an
 * Android Parcelable. writeToParcel and Creator.createFromParcel must handle the same fields in
 * the same order, with an int flag before each nullable nested value.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeTile(
  @Json(name = "home_id") val id: String? = null,
  val name: String? = null,
  val pictures: PortalPictures? = null,
  @Json(name = "need_parental_code") val needCydaZa: Boolean? = null
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
    // Because pictures is nullable, a 0 or 1 flag goes before it, and createFromParcel reads that
    // flag to decide whether to call PortalPictures.CREATOR at all.
    if (pictures == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      pictures.writeToParcel(dest, flags)
    }
    if (needCydaZa == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // When set, needCydaZa takes two ints: flag 1, then 1 for true or 0 for false.
      dest.writeInt(if (needCydaZa) 1 else 0)
    }
  }

  class Creator : Parcelable.Creator<HomeTile> {
    override fun createFromParcel(parcel: Parcel) = HomeTile(
        id = parcel.readString(),
        name = parcel.readString(),
        pictures = if (parcel.readInt() == 0) null else PortalPictures.CREATOR.createFromParcel(parcel),
        needCydaZa = if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )
    override fun newArray(size: Int) = arrayOfNulls<HomeTile>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HomeTile> = Creator()
  }
}
