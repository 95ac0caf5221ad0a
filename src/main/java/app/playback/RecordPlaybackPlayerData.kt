/*
 * Describes a recording to play. It adds channel, content, diffusion, margin and start-time fields
 * to the base playback data. It can be built from a RecordInfo and a LiveItem, rebuilt from a
 * Parcel, or turned into a RecordingPlayerData whose start is moved back by the before-margin. It
 * writes its own parcel layout, so its writeToParcel and its CREATOR must stay in step with each
 * other, not with the base class. equals, hashCode and toString are written by hand over every
 * constructor value, so a new field must be added to all three.
 */
package app.playback

import android.os.Parcel
import android.os.Parcelable
import app.R
import app.auth.login.ImageSize
import app.playback.PlaybackMetadataMapper.toPlayerMetadata
import app.progress.ProgressRingData
import app.ui.model.StrResource
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.model.player.v2.RecordingPlayerData
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.RecordInfo

/**
 * recordId is also passed up as the base id, and playerType defaults to RECORD. urlItemImg is not
 * redeclared, so it is read through the base property. Every other base field is overridden here
 * and also passed to the base constructor.
 */
class RecordPlaybackPlayerData(
    val recordId: String,
    val channelId: String,
    val contentId: String?,
    val diffusionId: String?,
    val marginBeforeSeconds: Int,
    val marginAfterSeconds: Int,
    val recordingStartTimeSeconds: Long?,
    override val title: String,
    urlItemImg: String?,
    override val subTitle: String?,
    override val description: String?,
    override val durationSeconds: Int?,
    override val genre: String?,
    override val year: Int?,
    override val casting: List<Parcelable>?,
    override val parentalRating: Int?,
    override val progressRingData: ProgressRingData?,
    override val flags: List<StrResource>?,
    override val playerType: PlaybackPlayerType = PlaybackPlayerType.RECORD,
) :
    PlaybackPlayerData(
        id = recordId,
        playerType = playerType,
        title = title,
        subTitle = subTitle,
        description = description,
        durationSeconds = durationSeconds,
        genre = genre,
        year = year,
        casting = casting,
        parentalRating = parentalRating,
        progressRingData = progressRingData,
        urlItemImg = urlItemImg,
        flags = flags,
    ) {
    /**
     * Builds a record from a LiveItem with an optional RecordInfo and ChannelData. If the live
     * part is missing, channel, content, diffusion, title and subtitle become empty strings, while
     * duration, genre, year and rating stay null and casting becomes an empty list. A missing
     * RecordInfo gives zero margins and a null start time. The description falls back to the short
     * description and then to empty. The image falls back to the channel placeholder and then to
     * empty. The progress ring is set only when the channel has a light icon. Flags always hold a
     * single flag_favorite resource.
     */
    constructor(
        recordId: String,
        recordInfo: RecordInfo?,
        liveItem: LiveItem,
        channelData: ChannelData?,
    ) : this(
        recordId = recordId,
        channelId = liveItem.live?.channelId.orEmpty(),
        contentId = liveItem.live?.contentId.orEmpty(),
        diffusionId = liveItem.live?.id.orEmpty(),
        marginBeforeSeconds = recordInfo?.marginBefore ?: 0,
        marginAfterSeconds = recordInfo?.marginAfter ?: 0,
        recordingStartTimeSeconds = recordInfo?.startTime,
        title = liveItem.live?.title.orEmpty(),
        urlItemImg =
            liveItem.pictures?.main
                ?: channelData?.placeholder?.main
                ?: "", // we take the liveItem images or the channel placeholder
        subTitle = liveItem.live?.subTitle.orEmpty(),
        description = liveItem.live?.description ?: liveItem.live?.shortDescription ?: "",
        durationSeconds = liveItem.live?.durationSeconds,
        genre = liveItem.live?.genre,
        year = liveItem.live?.year,
        casting = liveItem.live?.casting.orEmpty(),
        parentalRating = liveItem.live?.parentalRating,
        progressRingData =
            channelData?.iconLight?.let { ProgressRingData(null, null, it, ImageSize.H200, null) },
        flags = listOf(StrResource(R.string.flag_favorite)),
    )

    /**
     * recordingStartTimeMs is the recording start moved back by the before-margin, in milliseconds. The
     * arithmetic is done in Long, so large second values do not overflow Int. For example, start
     * 1000 s with margin 120 s gives (1000 − 120) × 1000 = 880000. A null start counts as 0, which
     * gives −120000. marginAfterSeconds plays no part here.
     */
    override fun toPlayerData(): PlayerData =
        RecordingPlayerData(
            id = id,
            metadata = toPlayerMetadata(),
            channelId = channelId,
            recordingStartTimeMs = ((recordingStartTimeSeconds ?: 0L) - marginBeforeSeconds) * 1000,
            contentId = contentId,
            diffusionId = diffusionId,
        )

    /**
     * Lists every constructor value; playerType is printed under the label type.
     */
    override fun toString() =
        "RecordPlaybackPlayerData(recordId=$recordId, channelId=$channelId, contentId=$contentId, diffusionId=$diffusionId, marginBeforeSeconds=$marginBeforeSeconds, marginAfterSeconds=$marginAfterSeconds, recordingStartTimeSeconds=$recordingStartTimeSeconds, title=$title, urlItemImg=$urlItemImg, subTitle=$subTitle, description=$description, durationSeconds=$durationSeconds, genre=$genre, year=$year, casting=$casting, parentalRating=$parentalRating, progressRingData=$progressRingData, flags=$flags, type=$playerType)"

    /**
     * Compares every constructor value, including urlItemImg from the base, so two records with
     * the same recordId are unequal if any other value differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordPlaybackPlayerData) return false

        if (recordId != other.recordId) return false
        if (channelId != other.channelId) return false
        if (contentId != other.contentId) return false
        if (diffusionId != other.diffusionId) return false
        if (marginBeforeSeconds != other.marginBeforeSeconds) return false
        if (marginAfterSeconds != other.marginAfterSeconds) return false
        if (recordingStartTimeSeconds != other.recordingStartTimeSeconds) return false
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
        if (playerType != other.playerType) return false

        return true
    }

    /**
     * Combines the same fields as equals, in the same order, with the 31-multiplier scheme and 0
     * for each null, so equal objects hash alike. The Int margins are added directly because an
     * Int's hash is its value.
     */
    override fun hashCode(): Int {
        var result = recordId.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (diffusionId?.hashCode() ?: 0)
        result = 31 * result + marginBeforeSeconds
        result = 31 * result + marginAfterSeconds
        result = 31 * result + (recordingStartTimeSeconds?.hashCode() ?: 0)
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
        result = 31 * result + playerType.hashCode()
        return result
    }

    /**
     * This layout differs from the base one. The record fields come first, the margins are plain
     * ints with no marker because they are never null, and the player type comes last. The order
     * must match createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recordId)
        dest.writeString(channelId)
        dest.writeString(contentId)
        dest.writeString(diffusionId)
        dest.writeInt(marginBeforeSeconds)
        dest.writeInt(marginAfterSeconds)
        // The start time uses the same 0/1 marker, followed by a Long instead of an Int.
        if (recordingStartTimeSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(recordingStartTimeSeconds)
        }
        dest.writeString(title)
        dest.writeString(urlItemImg)
        dest.writeString(subTitle)
        dest.writeString(description)
        if (durationSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(durationSeconds)
        }
        dest.writeString(genre)
        if (year == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(year)
        }
        if (casting == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(casting.size)
            for (cast in casting) {
                dest.writeParcelable(cast, flags)
            }
        }
        if (parentalRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(parentalRating)
        }
        dest.writeSerializable(progressRingData)
        // this.flags is the StrResource list, while the bare flags is this method's Int argument,
        // which is passed on to each writeParcelable.
        if (this.flags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.flags.size)
            for (flag in this.flags) {
                dest.writeParcelable(flag, flags)
            }
        }
        // Written last so it is read last; if a null is read back there, the reader falls back to
        // RECORD.
        dest.writeString(playerType.name)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<RecordPlaybackPlayerData?> =
            object : Parcelable.Creator<RecordPlaybackPlayerData?> {
                // Reads fields in writeToParcel's order, bound by named arguments. A null
                // recordId, channelId or title becomes an empty string. For example, a 0 marker
                // before the start time gives a null start, which toPlayerData then counts as 0.
                override fun createFromParcel(source: Parcel): RecordPlaybackPlayerData =
                    RecordPlaybackPlayerData(
                        recordId = source.readString().orEmpty(),
                        channelId = source.readString().orEmpty(),
                        contentId = source.readString(),
                        diffusionId = source.readString(),
                        marginBeforeSeconds = source.readInt(),
                        marginAfterSeconds = source.readInt(),
                        recordingStartTimeSeconds =
                            if (source.readInt() != 0) source.readLong() else null,
                        title = source.readString().orEmpty(),
                        urlItemImg = source.readString(),
                        subTitle = source.readString(),
                        description = source.readString(),
                        durationSeconds = if (source.readInt() != 0) source.readInt() else null,
                        genre = source.readString(),
                        year = if (source.readInt() != 0) source.readInt() else null,
                        casting =
                            if (source.readInt() != 0)
                                List(source.readInt()) {
                                    // Elements load with the base class's class loader; a null
                                    // element makes the !! throw.
                                    source.readParcelable<Parcelable>(
                                        PlaybackPlayerData::class.java.classLoader
                                    )!!
                                }
                            else null,
                        parentalRating = if (source.readInt() != 0) source.readInt() else null,
                        progressRingData = source.readSerializable() as? ProgressRingData,
                        flags =
                            if (source.readInt() != 0)
                                List(source.readInt()) {
                                    // Flags read back the same way, and each must be non-null or
                                    // the !! throws.
                                    source.readParcelable<StrResource>(
                                        PlaybackPlayerData::class.java.classLoader
                                    )!!
                                }
                            else null,
                        playerType = source.readString()?.let(PlaybackPlayerType::valueOf)
                                ?: PlaybackPlayerType.RECORD,
                    )

                // Fills the new array with nulls, which the nullable Creator type allows.
                override fun newArray(size: Int): Array<RecordPlaybackPlayerData?> =
                    arrayOfNulls(size)
            }
    }
}
