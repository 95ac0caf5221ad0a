/*
 * Holds the data a screen passes to playback and carries it across Android Parcels by hand.
 * writeToParcel and CREATOR.createFromParcel must handle exactly the same fields, in the same
 * order, with the same presence markers, or every later read shifts. toPlayerData sends the fields
 * through PlaybackMetadataMapper to build the player model. Properties are open so a subclass can
 * override them and write its own parcel layout.
 */
package app.playback

import android.os.Parcel
import android.os.Parcelable
import app.playback.PlaybackMetadataMapper.toPlayerMetadata
import app.progress.ProgressRingData
import app.ui.model.StrResource
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.model.player.v2.PlayerData

open class PlaybackPlayerData(
    open val id: String,
    open val playerType: PlaybackPlayerType,
    open val title: String,
    open val urlItemImg: String?,
    open val subTitle: String?,
    open val description: String?,
    open val durationSeconds: Int?,
    open val genre: String?,
    open val year: Int?,
    open val casting: List<Parcelable>?,
    open val parentalRating: Int?,
    open val progressRingData: ProgressRingData?,
    open val flags: List<StrResource>?,
) : Parcelable {

    /**
     * Base player data names no playback type and no content, so an empty type and null are passed.
     */
    open fun toPlayerData(): PlayerData =
        PlayerData(id = id, metadata = toPlayerMetadata(), playbackType = "", contentId = null)

    /**
     * No special objects such as file descriptors are flagged, so 0 is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written directly because writeString accepts null. Each nullable Int or list is
     * preceded by an Int marker: 0 for null, or 1 followed by the value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(playerType.name)
        dest.writeString(title)
        dest.writeString(urlItemImg)
        dest.writeString(subTitle)
        dest.writeString(description)
        // Copied into a local because an open property cannot be smart cast to Int.
        val durationSeconds = this.durationSeconds
        if (durationSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(durationSeconds)
        }
        dest.writeString(genre)
        val year = this.year
        if (year == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(year)
        }

        // A list is written as marker, size, then each element through writeParcelable, which
        // records the element's class so the reader can rebuild it.
        val casting = this.casting
        if (casting == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(casting.size)
            for (cast in casting) {
                dest.writeParcelable(cast, flags)
            }
        }
        val parentalRating = this.parentalRating
        if (parentalRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(parentalRating)
        }
        // ProgressRingData goes through Java serialization, and a null is written as a null
        // serializable.
        dest.writeSerializable(progressRingData)
        val flagList = this.flags
        if (flagList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(flagList.size)
            for (flag in flagList) {
                dest.writeParcelable(flag, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackPlayerData?> =
            object : Parcelable.Creator<PlaybackPlayerData?> {
                // Reads in the exact write order. A null id or title becomes an empty string. A
                // missing player type name makes the !! throw, and an unknown name makes valueOf
                // throw IllegalArgumentException.
                override fun createFromParcel(source: Parcel): PlaybackPlayerData =
                    PlaybackPlayerData(
                        source.readString().orEmpty(),
                        PlaybackPlayerType.valueOf(source.readString()!!),
                        source.readString().orEmpty(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) source.readInt() else null,
                        source.readString(),
                        if (source.readInt() != 0) source.readInt() else null,
                        if (source.readInt() != 0)
                            List(source.readInt()) {
                                // Each element loads with this class's class loader. A null
                                // element makes the !! throw, so any list that is read back holds
                                // no nulls.
                                source.readParcelable<Parcelable>(
                                    PlaybackPlayerData::class.java.classLoader
                                )!!
                            }
                        else null,
                        if (source.readInt() != 0) source.readInt() else null,
                        source.readSerializable() as? ProgressRingData,
                        if (source.readInt() != 0)
                            List(source.readInt()) {
                                source.readParcelable<StrResource>(
                                    PlaybackPlayerData::class.java.classLoader
                                )!!
                            }
                        else null,
                    )

                // The Creator's type is nullable so that arrayOfNulls can fill the new array.
                override fun newArray(size: Int): Array<PlaybackPlayerData?> = arrayOfNulls(size)
            }
    }
}
