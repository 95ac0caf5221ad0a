/*
 * Holds a trailer's id and metadata, fixing playbackType to "trailer" and contentId to null in the
 * PlayerData base, and parcels them by hand. Only id and then metadata are written, and Creator
 * reads them back in that order.
 */
package net.soldenia.core.model.player.v2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class TrailerPlayerData(
    override val id: String,
    override val metadata: PlayerData.Metadata
) : PlayerData(
    id = id,
    metadata = metadata,
    playbackType = "trailer",
    contentId = null
), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        metadata.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TrailerPlayerData> {
        override fun createFromParcel(parcel: Parcel) = TrailerPlayerData(
            id = parcel.readString()!!,
            metadata = parcelableCreator<PlayerData.Metadata>().createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<TrailerPlayerData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrailerPlayerData> = Creator()
    }
}
