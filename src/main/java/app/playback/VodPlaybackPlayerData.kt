/*
 * Carries a VOD item's display data as a Parcelable, builds the player's VodPlayerData from it,
 * and also acts as an SvodOffer. Secondary constructors adapt the repository models VodItem2 and
 * VodItem, filling defaults for missing values. They also build a flag list that starts with one
 * fixed label and may add a label for the highest available format. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, since the reader takes values by
 * position.
 */
package app.playback

import android.os.Parcel
import net.soldenia.core.repository.model.Casting
import android.os.Parcelable

import app.ui.model.StrResource
import app.playback.PlaybackMetadataMapper.toPlayerMetadata
import app.progress.ProgressRingData
import app.ui.support.VodFormatLabels
import app.vod.VodItem2

import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.model.player.v2.VodPlayerData
import net.soldenia.core.repository.model.VodFormat
import net.soldenia.core.repository.model.VodItem

/**
 * Parcelable form of a VOD item that is also an SvodOffer. id becomes the base id.
 */
data class VodPlaybackPlayerData(
    override val id: String,
    val contentId: String?,
    val collectionId: String?,
    val vodPurchaseId: String,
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
    flags = flags
), SvodOffer {
    /**
     * Delegates to the primary constructor with no progress ring and type VOD. Both model-based
     * constructors below pass exactly these sixteen values by position, so they also pass through
     * here.
     */
    constructor(
        id: String,
        contentId: String?,
        collectionId: String?,
        vodPurchaseId: String,
        providerId: String?,
        providerName: String?,
        title: String,
        urlItemImg: String?,
        subTitle: String?,
        description: String?,
        durationSeconds: Int?,
        genre: String?,
        year: Int?,
        casting: List<Casting>?,
        parentalRating: Int?,
        flags: List<StrResource>?
    ) : this(
        id,
        contentId,
        collectionId,
        vodPurchaseId,
        providerId,
        providerName,
        title,
        urlItemImg,
        subTitle,
        description,
        durationSeconds,
        genre,
        year,
        casting,
        parentalRating,
        progressRingData = null,
        flags = flags,
        type = PlaybackPlayerType.VOD
    )

    /**
     * Maps a VodItem2; only the first provider supplies both providerId and providerName.
     */
    constructor(vodPurchaseId: String, item: VodItem2) : this(
        item.id,
        item.contentId,
        item.collectionId,
        vodPurchaseId,
        (item.providers?.firstOrNull()?.id).toString(),
        item.providers?.firstOrNull()?.name,
        item.title,
        item.imageUrl,
        item.subTitle,
        item.description,
        item.duration,
        item.genre,
        item.year,
        item.casting,
        item.parentalRating,
        // flag label string resource, followed by the best format found in the offers
        arrayListOf(StrResource(2131953023)).apply {
            // Every offer in every group contributes its format, and a missing format counts as
            // SD. A group without offers contributes nothing. When offerGroups is null, or
            // highestVodFormat yields null, the chain stops and the flag list keeps only the first
            // label.
            item.offerGroups
                ?.flatMap { group -> group.offers?.map { offer -> offer.format ?: VodFormat.SD } ?: emptyList() }
                ?.let { VodFormatLabels.highestVodFormat(it) }
                ?.let { add(StrResource(VodFormatLabels.formatLabelRes(it))) }
        }
    )

    /**
     * Maps a VodItem under an explicit vodId. Missing title, image and subtitle become empty
     * strings, contentId defaults to "0", and collectionId is always null. Description falls back
     * to shortDescription and then to an empty string, and casting falls back to an empty list.
     * providerId again becomes the text "null" when the portal or provider is absent.
     */
    constructor(vodPurchaseId: String, vodId: String, item: VodItem) : this(
        vodId,
        item.vod?.contentId ?: "0",
        null,
        vodPurchaseId,
        (item.portal?.provider?.id).toString(),
        item.portal?.provider?.name,
        item.vod?.title.orEmpty(),
        item.pictures?.preview.orEmpty(),
        item.vod?.subtitle.orEmpty(),
        item.vod?.description ?: item.vod?.shortDescription.orEmpty(),
        item.vod?.durationSeconds,
        item.vod?.genre,
        item.vod?.year,
        item.vod?.casting.orEmpty(),
        item.vod?.parentalRating,
        // flag label string resource, followed by the best available format
        arrayListOf(StrResource(2131953023)).apply {
            // No format label is added when vod or its formats are null. The list is then copied
            // to a read-only List to match the flags type.
            item.vod?.formats?.let { VodFormatLabels.highestVodFormat(it) }?.let {
                add(StrResource(VodFormatLabels.formatLabelRes(it)))
            }
        }.toList()
    )

    /**
     * Uses the purchase id, not the item id held in the base class.
     */
    override fun toPlayerData(): PlayerData {
        // The player's id is the purchase id. providerId may hold the text "null" from the
        // VodItem2 constructor.
        return VodPlayerData(
            id = vodPurchaseId,
            metadata = toPlayerMetadata(),
            contentId = contentId,
            collectionId = collectionId,
            providerId = providerId,
            providerName = providerName
        )
    }

    // Nullable values and lists are written behind a 0 (absent) / 1 (present) marker.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // All six id and provider strings go first. writeString accepts null, so contentId,
        // collectionId, providerId and providerName need no marker.
        parcel.writeString(id)
        parcel.writeString(contentId)
        parcel.writeString(collectionId)
        parcel.writeString(vodPurchaseId)
        parcel.writeString(providerId)
        parcel.writeString(providerName)
        parcel.writeString(title)
        parcel.writeString(urlItemImg)
        parcel.writeString(subTitle)
        parcel.writeString(description)
        // The local copy allows the smart cast; a duration of 5400 goes out as 1 then 5400, and
        // null goes out as a lone 0.
        val durationSeconds = this.durationSeconds
        if (durationSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationSeconds)
        }
        parcel.writeString(genre)
        val year = this.year
        if (year == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(year)
        }
        val casting = this.casting
        if (casting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the entries so the reader's List(size) knows how many to read.
            parcel.writeInt(casting.size)
            for (castMember in casting) {
                parcel.writeParcelable(castMember, flags)
            }
        }
        val parentalRating = this.parentalRating
        if (parentalRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentalRating)
        }
        // No marker is needed because writeSerializable carries null on its own.
        parcel.writeSerializable(progressRingData)
        val flagList = this.flags
        if (flagList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Flags follow the same layout as casting: marker, count, then each StrResource.
            parcel.writeInt(flagList.size)
            for (flag in flagList) {
                parcel.writeParcelable(flag, flags)
            }
        }
        // The name read back goes to valueOf, which throws for text that matches no
        // PlaybackPlayerType constant.
        parcel.writeString(type.name)
    }

    /**
     * 0 means no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this creator by the CREATOR name.
     */
    companion object CREATOR : Parcelable.Creator<VodPlaybackPlayerData> {
        override fun createFromParcel(parcel: Parcel): VodPlaybackPlayerData {
            // Named arguments are evaluated in written order, which mirrors writeToParcel. A null
            // id, vodPurchaseId or title comes back as an empty string.
            return VodPlaybackPlayerData(
                id = parcel.readString().orEmpty(),
                contentId = parcel.readString(),
                collectionId = parcel.readString(),
                vodPurchaseId = parcel.readString().orEmpty(),
                providerId = parcel.readString(),
                providerName = parcel.readString(),
                title = parcel.readString().orEmpty(),
                urlItemImg = parcel.readString(),
                subTitle = parcel.readString(),
                description = parcel.readString(),
                durationSeconds = if (parcel.readInt() == 0) null else parcel.readInt(),
                genre = parcel.readString(),
                year = if (parcel.readInt() == 0) null else parcel.readInt(),
                casting = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    parcel.readParcelable<Casting>(Casting::class.java.classLoader)!!
                },
                parentalRating = if (parcel.readInt() == 0) null else parcel.readInt(),
                progressRingData = parcel.readSerializable() as ProgressRingData?,
                flags = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // Each flag is read with StrResource's class loader and asserted non-null. The
                    // flags come back as a plain List, unlike the ArrayList the trailer type
                    // rebuilds.
                    parcel.readParcelable<StrResource>(StrResource::class.java.classLoader)!!
                },
                type = PlaybackPlayerType.valueOf(parcel.readString() ?: ""),
            )
        }

        /**
         * Creator contract for typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<VodPlaybackPlayerData?> {
            return arrayOfNulls(size)
        }
    }
}
