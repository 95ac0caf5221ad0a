/*
 * A content item model that implements ContentItem, ContentItem2 and Parcelable. equals and
 * hashCode cover all twenty constructor fields, so equal items always hash equal. writeToParcel
 * writes the fields in declaration order. It adds 0/1 presence markers for nullable non-string
 * values, size prefixes for lists, and name strings for layout and format. Any reader must consume
 * the values in exactly this order.
 */
package ui.adult

import android.os.Parcel
import android.os.Parcelable
import app.auth.login.PictureOrientation
import app.auth.login.PromoState
import app.content.ContentItem
import app.content.ContentItem2
import app.content.UiCallToAction
import app.parcel.ParcelCreator
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.Casting
import app.ui.model.StrResource

data class UiAdultSectionItem(
  override val title: String,
  override val subTitle: String?,
  override val year: Int?,
  override val parentalRating: Int,
  override val durationSeconds: Int?,
  override val genre: String?,
  override val castings: ArrayList<Casting>?,
  override val description: String?,
  override val previewImg: String?,
  val layout: PictureOrientation,
  override val flags: List<StrResource>?,
  override val trailerIds: ArrayList<Int>?,
  override val callToAction: UiCallToAction?,
  val needCydaZa: Boolean,
  val collectionId: String?,
  override val contentId: String,
  override val channelAccess: PromoState,
  override val format: Format,
  override val showDetails: Boolean?,
  override val itemImg: String?,
) : ContentItem, ContentItem2, Parcelable {

  /**
   * Compares every constructor field by value. castings and trailerIds are ArrayLists, so the same
   * elements in a different order are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UiAdultSectionItem) return false

    return title == other.title &&
      subTitle == other.subTitle &&
      year == other.year &&
      parentalRating == other.parentalRating &&
      durationSeconds == other.durationSeconds &&
      genre == other.genre &&
      castings == other.castings &&
      description == other.description &&
      previewImg == other.previewImg &&
      layout == other.layout &&
      flags == other.flags &&
      trailerIds == other.trailerIds &&
      callToAction == other.callToAction &&
      needCydaZa == other.needCydaZa &&
      collectionId == other.collectionId &&
      contentId == other.contentId &&
      channelAccess == other.channelAccess &&
      format == other.format &&
      showDetails == other.showDetails &&
      itemImg == other.itemImg
  }

  /**
   * Folds the same twenty fields with the 31 multiplier, and a null field contributes 0.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + (subTitle?.hashCode() ?: 0)
    result = 31 * result + (year?.hashCode() ?: 0)
    result = 31 * result + parentalRating.hashCode()
    result = 31 * result + (durationSeconds?.hashCode() ?: 0)
    result = 31 * result + (genre?.hashCode() ?: 0)
    result = 31 * result + (castings?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (previewImg?.hashCode() ?: 0)
    result = 31 * result + layout.hashCode()
    result = 31 * result + (flags?.hashCode() ?: 0)
    result = 31 * result + (trailerIds?.hashCode() ?: 0)
    result = 31 * result + (callToAction?.hashCode() ?: 0)
    result = 31 * result + needCydaZa.hashCode()
    result = 31 * result + (collectionId?.hashCode() ?: 0)
    result = 31 * result + contentId.hashCode()
    result = 31 * result + channelAccess.hashCode()
    result = 31 * result + format.hashCode()
    result = 31 * result + (showDetails?.hashCode() ?: 0)
    result = 31 * result + (itemImg?.hashCode() ?: 0)
    return result
  }

  /**
   * Returns 0 because no special contents, such as file descriptors, are flagged.
   */
  override fun describeContents(): Int = 0

  // Nullable values are preceded by a 0/1 presence marker
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writeString accepts null by itself, so String? fields get no presence marker.
    parcel.writeString(title)
    parcel.writeString(subTitle)
    // For example, year 2010 writes 1 then 2010, and a null year writes only 0.
    if (year == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(year)
    }
    parcel.writeInt(parentalRating)
    if (durationSeconds == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(durationSeconds)
    }
    parcel.writeString(genre)
    if (castings == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The size comes before the items, so an empty list writes 1, then 0, and no items.
      parcel.writeInt(castings.size)
      for (casting in castings) {
        // writeParcelable records each Casting's class name before its data.
        parcel.writeParcelable(casting, flags)
      }
    }
    parcel.writeString(description)
    parcel.writeString(previewImg)
    // Stores layout as its name string, which the reader must map back.
    parcel.writeString(layout.name)
    // A local copy is needed because the int parameter flags shadows the flags property.
    val itemFlags = this.flags
    if (itemFlags == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(itemFlags.size)
      for (flag in itemFlags) {
        // Here flags is the int parameter, which is passed through to each StrResource's write.
        parcel.writeParcelable(flag, flags)
      }
    }
    if (trailerIds == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(trailerIds.size)
      for (trailerId in trailerIds) {
        parcel.writeInt(trailerId)
      }
    }
    if (callToAction == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // Writes callToAction's fields inline through its own writeToParcel, without the class name
      // that writeParcelable would add.
      callToAction.writeToParcel(parcel, flags)
    }
    // Writes the Boolean as an int: true becomes 1 and false becomes 0.
    parcel.writeInt(if (needCydaZa) 1 else 0)
    parcel.writeString(collectionId)
    parcel.writeString(contentId)
    parcel.writeParcelable(channelAccess, flags)
    parcel.writeString(format.name)
    // A present showDetails writes two ints, 1 and then 1 or 0, while null writes only 0.
    if (showDetails == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (showDetails) 1 else 0)
    }
    parcel.writeString(itemImg)
  }

  companion object {
    @JvmField
    val CREATOR = app.parcel.ParcelCreator<UiAdultSectionItem>(29)
  }
}
