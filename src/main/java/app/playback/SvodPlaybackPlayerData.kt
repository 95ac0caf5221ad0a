/*
 * Carries an SVOD offer's item metadata to the player and across Parcels. It is built either from
 * an offer id plus a VodItem2, or read back from a Parcel. toPlayerData hands the offer and
 * provider identifiers, with mapped metadata, to SvodPlayerData. Display flags are computed once
 * at construction by formatLabels: a plan-info label, followed by the label of the best available
 * format. equals, hashCode and toString include offerId as well as the metadata.
 */
package app.playback

import android.os.Parcel
import android.os.Parcelable
import app.playback.PlaybackMetadataMapper.toPlayerMetadata
import app.playback.writeParcelableList as writeMarkedParcelableList
import app.ui.model.StrResource
import app.ui.support.VodFormatLabels
import app.vod.VodItem2
import app.progress.ProgressRingData
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.model.player.v2.SvodPlayerData
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.VodFormat
import net.soldenia.androidtv.R

/**
 * offerId is kept apart from id: toPlayerData passes offerId, not id, as the leading
 * SvodPlayerData argument.
 */
class SvodPlaybackPlayerData(
  val offerId: String,
  override val id: String,
  val contentId: String?,
  val collectionId: String?,
  override val providerId: String?,
  override val providerName: String?,
  override val title: String,
  override val urlItemImg: String?,
  override val subTitle: String?,
  override val description: String?,
  override val durationSeconds: Int?,
  override val genre: String?,
  override val year: Int?,
  override val casting: List<Casting>?,
  override val parentalRating: Int?,
  override val progressRingData: ProgressRingData?,
  override val flags: List<StrResource>?,
  val type: PlaybackPlayerType
) : PlaybackPlayerData(
  id = id,
  playerType = type,
  title = title,
  urlItemImg = urlItemImg,
  subTitle = subTitle,
  description = description,
  durationSeconds = durationSeconds,
  genre = genre,
  year = year,
  casting = casting,
  parentalRating = parentalRating,
  progressRingData = progressRingData,
  flags = flags,
), SvodOffer {

  // Reads the fields in the order written by writeToParcel
  constructor(
    p: Parcel
  ) : this(
    offerId = p.readString()!!,
    id = p.readString()!!,
    contentId = p.readString(),
    collectionId = p.readString(),
    providerId = p.readString(),
    providerName = p.readString(),
    title = p.readString()!!,
    urlItemImg = p.readString(),
    subTitle = p.readString(),
    description = p.readString(),
    durationSeconds = p.readNullableInt(),
    genre = p.readString(),
    year = p.readNullableInt(),
    casting = p.readParcelableList<Casting>(),
    parentalRating = p.readNullableInt(),
    progressRingData = p.readSerializable() as ProgressRingData?,
    flags = p.readParcelableList<StrResource>(),
    type = PlaybackPlayerType.valueOf(p.readString()!!)
  )

  /**
   * Only the first provider is used, with its id converted to text; both provider fields stay null
   * when the list is null or empty. There is no progress ring, and type is always VOD.
   * formatLabels lives in the companion, so it can run inside the delegating constructor call
   * before the instance exists.
   */
  constructor(offerId: String, item: VodItem2) : this(
    offerId = offerId,
    id = item.id,
    contentId = item.contentId,
    collectionId = item.collectionId,
    providerId = item.providers?.firstOrNull()?.id?.toString(),
    providerName = item.providers?.firstOrNull()?.name,
    title = item.title,
    urlItemImg = item.imageUrl,
    subTitle = item.subTitle,
    description = item.description,
    durationSeconds = item.duration,
    genre = item.genre,
    year = item.year,
    casting = item.casting,
    parentalRating = item.parentalRating,
    progressRingData = null,
    flags = formatLabels(item),
    type = PlaybackPlayerType.VOD,
  )

  override fun describeContents(): Int = 0

  /**
   * Compares field by field with offerId first, so the same item under two offers is not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SvodPlaybackPlayerData) return false

    if (offerId != other.offerId) return false
    if (id != other.id) return false
    if (contentId != other.contentId) return false
    if (collectionId != other.collectionId) return false
    if (providerId != other.providerId) return false
    if (providerName != other.providerName) return false
    if (title != other.title) return false
    if (urlItemImg != other.urlItemImg) return false
    if (subTitle != other.subTitle) return false
    if (description != other.description) return false
    if (durationSeconds != other.durationSeconds) return false
    if (genre != other.genre) return false
    if (year != other.year) return false
    if (casting != other.casting) return false
    if (parentalRating != other.parentalRating) return false
    if (progressRingData != other.progressRingData) return false
    if (flags != other.flags) return false
    if (type != other.type) return false

    return true
  }

  /**
   * Starts from offerId's hash. Each later field multiplies the running value by 31 and adds its
   * own hash, with null adding 0 and Int overflow wrapping, so items differing only in offer
   * usually hash apart.
   */
  override fun hashCode(): Int {
    var result = offerId.hashCode()
    result = 31 * result + id.hashCode()
    result = 31 * result + (contentId?.hashCode() ?: 0)
    result = 31 * result + (collectionId?.hashCode() ?: 0)
    result = 31 * result + (providerId?.hashCode() ?: 0)
    result = 31 * result + (providerName?.hashCode() ?: 0)
    result = 31 * result + title.hashCode()
    result = 31 * result + (urlItemImg?.hashCode() ?: 0)
    result = 31 * result + (subTitle?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (durationSeconds?.hashCode() ?: 0)
    result = 31 * result + (genre?.hashCode() ?: 0)
    result = 31 * result + (year?.hashCode() ?: 0)
    result = 31 * result + (casting?.hashCode() ?: 0)
    result = 31 * result + (parentalRating?.hashCode() ?: 0)
    result = 31 * result + (progressRingData?.hashCode() ?: 0)
    result = 31 * result + (flags?.hashCode() ?: 0)
    result = 31 * result + type.hashCode()
    return result
  }

  override fun toString(): String {
    return "SvodPlaybackPlayerData(offerId=$offerId, id=$id, contentId=$contentId, collectionId=$collectionId, providerId=$providerId, providerName=$providerName, title=$title, urlItemImg=$urlItemImg, subTitle=$subTitle, description=$description, durationSeconds=$durationSeconds, genre=$genre, year=$year, casting=$casting, parentalRating=$parentalRating, progressRingData=$progressRingData, flags=$flags, type=$type)"
  }

  /**
   * The order must match the Parcel constructor exactly, offerId first. Both lists use the
   * marker-and-size layout that readParcelableList expects.
   */
  override fun writeToParcel(p: Parcel, flags: Int) {
    p.writeString(offerId)
    p.writeString(id)
    p.writeString(contentId)
    p.writeString(collectionId)
    p.writeString(providerId)
    p.writeString(providerName)
    p.writeString(title)
    p.writeString(urlItemImg)
    p.writeString(subTitle)
    p.writeString(description)
    p.writeNullableInt(durationSeconds)
    p.writeString(genre)
    p.writeNullableInt(year)
    // flags is the Parcel write-flags parameter here; the label list is written below as
    // this.flags.
    p.writeMarkedParcelableList(casting, flags)
    p.writeNullableInt(parentalRating)
    p.writeSerializable(progressRingData)
    p.writeMarkedParcelableList(this.flags, flags)
    p.writeString(type.name)
  }

  /**
   * Maps this object's metadata, then passes offerId and the provider fields positionally, in the
   * order SvodPlayerData declares them.
   */
  override fun toPlayerData(): PlayerData {
    val playerMetadata = toPlayerMetadata()
    return SvodPlayerData(
      offerId,
      playerMetadata,
      contentId,
      collectionId,
      providerId,
      providerName
    )
  }

  /**
   * Named CREATOR so that Android finds the factory; createFromParcel delegates to the Parcel
   * constructor.
   */
  companion object CREATOR : Parcelable.Creator<SvodPlaybackPlayerData> {

    override fun createFromParcel(parcel: Parcel): SvodPlaybackPlayerData = SvodPlaybackPlayerData(parcel)

    override fun newArray(size: Int): Array<SvodPlaybackPlayerData?> = arrayOfNulls(size)

    /**
     * The plan-info label always comes first. If offerGroups is present, the formats of every
     * offer in every group are pooled, with a missing format counted as SD. The label of the
     * format chosen by VodFormatLabels.highestVodFormat is then appended. Example: groups with offers
     * [SD, null] and [HD] pool to [SD, SD, HD].
     */
    private fun formatLabels(vod: VodItem2): ArrayList<StrResource> {
      return arrayListOf(StrResource(R.string.vod_hero_carousel_plan_info)).apply {
        // Null offerGroups skip the format step and leave only the plan-info label; a group whose
        // offers are null adds nothing to the pool.
        vod.offerGroups?.let {
          val formatLabel =
            it.flatMap { offerGroup -> offerGroup.offers?.map { offer -> offer.format ?: VodFormat.SD } ?: emptyList() }
              .let { formats ->
                VodFormatLabels.highestVodFormat(formats)
              }?.let { format ->
                StrResource(VodFormatLabels.formatLabelRes(format))
              }
          // When highestVodFormat returns null, no format label is added and the result keeps only
          // the plan-info label.
          if (formatLabel != null) {
            add(formatLabel)
          }
        }
      }
    }
  }
}

// A presence marker (0 or 1) precedes the value
private fun Parcel.writeNullableInt(value: Int?) {
  if (value == null) {
    writeInt(0)
  } else {
    writeInt(1)
    writeInt(value)
  }
}

/**
 * A zero marker yields null without reading further; any other marker reads the value that
 * follows.
 */
private fun Parcel.readNullableInt(): Int? = if (readInt() == 0) null else readInt()

// A presence marker (0 or 1) and the size precede the items
private fun Parcel.writeParcelableList(list: List<Parcelable>?, flags: Int) {
  if (list == null) {
    writeInt(0)
  } else {
    writeInt(1)
    writeInt(list.size)
    for (item in list) {
      writeParcelable(item, flags)
    }
  }
}

/**
 * Reads the layout written by writeParcelableList. Marker 0 returns null; otherwise it reads the
 * size, then that many items loaded with T's class loader, so an empty list comes back empty.
 */
private inline fun <reified T : Parcelable> Parcel.readParcelableList(): List<T>? {
  if (readInt() == 0) return null
  val size = readInt()
  val list = ArrayList<T>(size)
  repeat(size) {
    list.add(readParcelable<T>(T::class.java.classLoader) as T)
  }
  return list
}
