/*
 * Holds one optional AppVersion per target platform, read from JSON under the listed keys and
 * passed through Android Parcels by hand. writeToParcel and CREATOR.createFromParcel must stay in
 * step. Each field goes out as an int flag, 0 for null and 1 otherwise. Only when non-null is the
 * flag followed by that AppVersion's own parcel data. The fields are read back in the same order.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class AppVersions(
  @Json(name = "androidmobile") val androidMobile: AppVersion? = null,
  @Json(name = "androidtv_store") val androidtvStore: AppVersion? = null,
  @Json(name = "firetv") val fireTv: AppVersion? = null,
  @Json(name = "androidtv") val androidtv: AppVersion? = null,
  @Json(name = "mini4k") val mini4k: AppVersion? = null) : Parcelable {

  /**
   * Fields must be written in constructor parameter order, because createFromParcel reads them
   * back by position; with only fireTv set, the parcel holds 0, 0, 1, fireTv's data, 0, 0.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    androidMobile.also { versions ->
      if (versions == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        versions.writeToParcel(parcel, flags)
      }
    }
    androidtvStore.also { versions ->
      if (versions == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        versions.writeToParcel(parcel, flags)
      }
    }
    fireTv.also { versions ->
      if (versions == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        versions.writeToParcel(parcel, flags)
      }
    }
    androidtv.also { versions ->
      if (versions == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        versions.writeToParcel(parcel, flags)
      }
    }
    mini4k.also { versions ->
      if (versions == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        versions.writeToParcel(parcel, flags)
      }
    }
  }

  /**
   * Returns 0 to report no special objects, such as file descriptors, in the parcel contents.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AppVersions> = object : Parcelable.Creator<AppVersions> {
      override fun createFromParcel(parcel: Parcel): AppVersions {
        // Kotlin evaluates these arguments left to right, so each readInt consumes the flag of the
        // matching field; any nonzero flag, not only 1, makes the next bytes be read as an
        // AppVersion.
        return AppVersions(
          parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<AppVersion>().run { createFromParcel(parcel) } },
          parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<AppVersion>().run { createFromParcel(parcel) } },
          parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<AppVersion>().run { createFromParcel(parcel) } },
          parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<AppVersion>().run { createFromParcel(parcel) } },
          if (parcel.readInt() != 0) {
            parcelableCreator<AppVersion>().createFromParcel(parcel)
          } else {
            null
          }
        )
      }

      override fun newArray(size: Int): Array<AppVersions?> {
        return arrayOfNulls(size)
      }
    }
  }
}
