/*
 * Carries a replay item's metadata to the player and across Parcels. It is built from a Replay2, a
 * PortalProgram or a Parcel, and toPlayerData turns it into a ReplayPlayerData, with metadata
 * mapped by PlaybackMetadataMapper. writeToParcel and the Parcel constructor must keep the same
 * field order. The private helpers at the end of the file set how nullable Ints and lists are
 * framed in the parcel. equals, hashCode and toString all cover every constructor property, type
 * included.
 */
package app.playback

import android.os.Parcel
import android.os.Parcelable
import app.auth.login.ImageSize
import app.program.Replay2
import app.playback.PlaybackMetadataMapper.toPlayerMetadata
import app.ui.model.StrResource
import app.progress.ProgressRingData
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.model.player.v2.ReplayPlayerData
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.PortalProgram
import net.soldenia.androidtv.R

/**
 * Replay playback data
 */
class ReplayPlaybackPlayerData(
  override val id: String,
  val contentId: String?,
  val collectionId: String?,
  val channelId: String,
  val portalId: String?,
  override val title: String,
  override val urlItemImg: String? = null,
  override val subTitle: String?,
  override val description: String?,
  override val durationSeconds: Int?,
  override val genre: String?,
  override val year: Int?,
  override val casting: List<Casting>?,
  override val parentalRating: Int?,
  override val progressRingData: ProgressRingData?,
  override val flags: List<StrResource>?,
  val type: PlaybackPlayerType = PlaybackPlayerType.REPLAY,
) :
  PlaybackPlayerData(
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
  ) {

  // Reads the fields in the order written by writeToParcel
  constructor(
    p: Parcel
  ) : this(
    id = p.readString()!!,
    contentId = p.readString(),
    collectionId = p.readString(),
    channelId = p.readString()!!,
    portalId = p.readString(),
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
   * Maps a Replay2. A missing channel id or portal id becomes an empty string, and duration,
   * genre, year and casting stay null. The channel logo URL goes into the ring data at
   * ImageSize.H200, and flags hold only the replay label.
   */
  constructor(
    r: Replay2
  ) : this(
    id = r.id,
    contentId = r.contentId,
    collectionId = r.collectionId,
    channelId = r.channel.id ?: "",
    portalId = r.portalId ?: "",
    title = r.title,
    urlItemImg = r.images.thumbnail,
    subTitle = r.subtitle,
    description = r.description,
    durationSeconds = null,
    genre = null,
    year = null,
    casting = null,
    parentalRating = r.parentalRating,
    progressRingData = ProgressRingData(null, null, r.channel.logoUrl, ImageSize.H200, null),
    flags = listOf(StrResource(R.string.ftu_title_replay)),
  )

  /**
   * Maps a PortalProgram whose fields may all be null. Null id, contentId, title and subTitle
   * become empty strings, and the description falls back to shortDescription and then to an empty
   * string. A program with no portal gets an empty channelId, a null portalId and a null logo, and
   * no item image is ever set.
   */
  constructor(
    p: PortalProgram
  ) : this(
    id = p.id ?: "",
    contentId = p.contentId ?: "",
    collectionId = p.collectionId,
    channelId = p.portal?.channelId ?: "",
    portalId = p.portal?.id,
    title = p.title ?: "",
    urlItemImg = null,
    subTitle = p.subTitle ?: "",
    description = p.description ?: p.shortDescription ?: "",
    durationSeconds = p.duration,
    genre = p.genre,
    year = p.year,
    casting = p.casting,
    parentalRating = p.parentalRating,
    progressRingData = ProgressRingData(null, null, p.portal?.pictures?.logo, ImageSize.H200, null),
    flags = listOf(StrResource(R.string.ftu_title_replay)),
  )

  override fun describeContents(): Int = 0

  /**
   * Compares every constructor property, including type, so two objects with the same id but
   * different metadata are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReplayPlaybackPlayerData) return false

    if (id != other.id) return false
    if (contentId != other.contentId) return false
    if (collectionId != other.collectionId) return false
    if (channelId != other.channelId) return false
    if (portalId != other.portalId) return false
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
   * Folds the same properties as equals, in the same order. Each step multiplies the running value
   * by 31 and adds the next hash, with null adding 0 and Int overflow wrapping. For example, id
   * "a" (hash 97) followed by a null contentId gives 97 * 31 + 0 = 3007.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (contentId?.hashCode() ?: 0)
    result = 31 * result + (collectionId?.hashCode() ?: 0)
    result = 31 * result + channelId.hashCode()
    result = 31 * result + (portalId?.hashCode() ?: 0)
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
    return "ReplayPlaybackPlayerData(id=$id, contentId=$contentId, collectionId=$collectionId, channelId=$channelId, portalId=$portalId, title=$title, urlItemImg=$urlItemImg, subTitle=$subTitle, description=$description, durationSeconds=$durationSeconds, genre=$genre, year=$year, casting=$casting, parentalRating=$parentalRating, progressRingData=$progressRingData, flags=$flags, type=$type)"
  }

  /**
   * Any added, removed or reordered field must be mirrored in the Parcel constructor, or every
   * later read shifts. id, channelId and title must stay non-null, because the reader asserts them
   * with !!.
   */
  override fun writeToParcel(p: Parcel, flags: Int) {
    p.writeString(id)
    p.writeString(contentId)
    p.writeString(collectionId)
    p.writeString(channelId)
    p.writeString(portalId)
    p.writeString(title)
    p.writeString(urlItemImg)
    p.writeString(subTitle)
    p.writeString(description)
    p.writeNullableInt(durationSeconds)
    p.writeString(genre)
    p.writeNullableInt(year)
    // Here flags is the Parcel write-flags argument, which shadows the property; the StrResource
    // list is reached as this.flags below.
    p.writeNullableParcelableList(casting, flags)
    p.writeNullableInt(parentalRating)
    // ProgressRingData goes through Java serialization, so it has to be Serializable and is cast
    // back on read.
    p.writeSerializable(progressRingData)
    p.writeNullableParcelableList(this.flags, flags)
    // The enum is stored by name; valueOf on the reading side throws if no constant has that name.
    p.writeString(type.name)
  }

  /**
   * Maps this object's metadata, then passes it with the replay identifiers positionally, so the
   * order must match the ReplayPlayerData constructor.
   */
  override fun toPlayerData(): PlayerData {
    val playerMetadata = toPlayerMetadata()
    return ReplayPlayerData(
      id,
      playerMetadata,
      channelId,
      contentId,
      collectionId,
      portalId
    )
  }

  /**
   * Named CREATOR so that Android finds the factory that rebuilds this Parcelable; newArray
   * returns an array of nulls of the given size.
   */
  companion object CREATOR : Parcelable.Creator<ReplayPlaybackPlayerData> {
    override fun createFromParcel(parcel: Parcel): ReplayPlaybackPlayerData = ReplayPlaybackPlayerData(parcel)

    override fun newArray(size: Int): Array<ReplayPlaybackPlayerData?> = arrayOfNulls(size)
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
 * Any non-zero marker makes it read the following Int; a null costs one Int in the parcel and a
 * value costs two.
 */
private fun Parcel.readNullableInt(): Int? = if (readInt() == 0) null else readInt()

// A presence marker (0 or 1) and the size precede the items
private fun Parcel.writeNullableParcelableList(list: List<Parcelable>?, flags: Int) {
  if (list == null) {
    writeInt(0)
  } else {
    writeInt(1)
    writeInt(list.size)
    for (item in list) {
      // writeParcelable records each item's class with it, so the reader can rebuild items of any
      // Parcelable type its class loader can load.
      writeParcelable(item, flags)
    }
  }
}

/**
 * Mirrors writeNullableParcelableList. Marker 0 gives null; otherwise the size is read and that many items
 * follow, so an empty list comes back empty rather than null. Items load with T's class loader.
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
