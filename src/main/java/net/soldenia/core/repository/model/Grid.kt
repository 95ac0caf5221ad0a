/*
 * Holds a grid's id, title, VodItem entries and the need_parental_code flag. It is read from JSON
 * through the @JsonClass adapter and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order, since Parcel values carry no names.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class Grid(
  val id: String? = null,
  val title: String? = null,
  val entries: List<VodItem>? = null,
  @Json(name = "need_parental_code")
  val needCydaZa: Boolean? = false
) : Parcelable {

  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(title)
    // Presence flag, then size and items
    entries?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      for (item in it) {
        // Each VodItem is written inline with the same flags, so VodItem.CREATOR must read exactly
        // what this writes.
        item.writeToParcel(parcel, flags)
      }
    } ?: parcel.writeInt(0)
    // Presence flag, then value
    needCydaZa?.let {
      parcel.writeInt(1)
      parcel.writeInt(if (it) 1 else 0)
    } ?: parcel.writeInt(0)
  }
  companion object CREATOR : Parcelable.Creator<Grid> {
    /**
     * needCydaZa reads the flag first, then the value. A 0 flag restores null, not the false
     * default.
     */
    override fun createFromParcel(parcel: Parcel): Grid = Grid(
      id = parcel.readString(),
      title = parcel.readString(),
      entries = if (parcel.readInt() == 0) null else {
        // If this size does not match the count the writer used, every later read goes out of
        // line, including needCydaZa.
        val size = parcel.readInt()
        val list = ArrayList<VodItem>(size)
        repeat(size) { list.add(VodItem.CREATOR.createFromParcel(parcel)) }
        list
      },
      needCydaZa = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
    )

    override fun newArray(size: Int): Array<Grid?> {
      return arrayOfNulls(size)
    }
  }
}
