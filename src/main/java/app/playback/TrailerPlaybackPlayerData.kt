/*
 * Carries a trailer's display data between Android components as a Parcelable and turns it into
 * the player's TrailerPlayerData. The constructor passes every field up to PlaybackPlayerData and
 * derives the shared string id from trailerId. writeToParcel and CREATOR.createFromParcel form a
 * matched pair: the reader consumes values in exactly the order the writer emits them, so any
 * field that is added or moved must change on both sides together.
 */
package app.playback

import android.os.Parcel
import net.soldenia.core.repository.model.Casting
import android.os.Parcelable

import app.ui.model.StrResource
import app.playback.PlaybackMetadataMapper.toPlayerMetadata
import app.progress.ProgressRingData

import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.model.player.v2.TrailerPlayerData

/**
 * Parcelable form of a trailer item. The base id is trailerId as decimal text, so trailer 42
 * becomes "42".
 */
data class TrailerPlaybackPlayerData(
    val trailerId: Int,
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
    override val flags: ArrayList<StrResource>?,
    val type: PlaybackPlayerType,
) : PlaybackPlayerData(
    id = trailerId.toString(),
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
) {
    /**
     * Builds the player-side object from the inherited string id and the metadata returned by
     * toPlayerMetadata.
     */
    override fun toPlayerData(): PlayerData {
        // id here takes the string id, so the player gets "42" and not the Int.
        return TrailerPlayerData(
            id = id,
            metadata = toPlayerMetadata(),
        )
    }

    // Nullable values and lists are written behind a 0 (absent) / 1 (present) marker.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // trailerId goes first and the derived string id is never written; reading rebuilds it
        // through the constructor.
        parcel.writeInt(trailerId)
        parcel.writeString(title)
        parcel.writeString(urlItemImg)
        parcel.writeString(subTitle)
        parcel.writeString(description)
        // The local copy lets the null check smart-cast; a duration of 90 writes 1 then 90, while
        // null writes only 0.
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
            // The count comes before the entries so the reader knows how many Casting objects to
            // read back.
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
        // No marker is needed here because writeSerializable stores null on its own, which means
        // ProgressRingData must be Serializable.
        parcel.writeSerializable(progressRingData)
        val flagList = this.flags
        if (flagList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(flagList.size)
            for (flag in flagList) {
                parcel.writeParcelable(flag, flags)
            }
        }
        // Stored by enum name, so the text read back must match a PlaybackPlayerType constant for
        // valueOf to succeed.
        parcel.writeString(type.name)
    }

    /**
     * 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the CREATOR name when it recreates the object from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<TrailerPlaybackPlayerData> {
        override fun createFromParcel(parcel: Parcel): TrailerPlaybackPlayerData {
            // Kotlin evaluates these named arguments in the order they are written, which here is
            // the write order; reordering them would read fields from the wrong positions.
            return TrailerPlaybackPlayerData(
                trailerId = parcel.readInt(),
                title = parcel.readString().orEmpty(),
                urlItemImg = parcel.readString(),
                subTitle = parcel.readString(),
                description = parcel.readString(),
                durationSeconds = if (parcel.readInt() == 0) null else parcel.readInt(),
                genre = parcel.readString(),
                year = if (parcel.readInt() == 0) null else parcel.readInt(),
                casting = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // Each entry is read with Casting's class loader and asserted non-null.
                    parcel.readParcelable<Casting>(Casting::class.java.classLoader)!!
                },
                parentalRating = if (parcel.readInt() == 0) null else parcel.readInt(),
                progressRingData = parcel.readSerializable() as ProgressRingData?,
                flags = if (parcel.readInt() == 0) null else ArrayList<StrResource>().apply {
                    // Flags are rebuilt into an ArrayList because the property is declared as
                    // ArrayList rather than List.
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable<StrResource>(StrResource::class.java.classLoader)!!)
                    }
                },
                type = PlaybackPlayerType.valueOf(parcel.readString() ?: ""),
            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<TrailerPlaybackPlayerData?> {
            return arrayOfNulls(size)
        }
    }
}
