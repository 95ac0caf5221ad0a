/*
 * Carries what the player needs to play a video-on-demand item, fixing playbackType to "vod" in
 * the PlayerData base, and parcels it by hand. writeToParcel writes six values in a fixed order
 * and Creator.createFromParcel reads them back in exactly that order, so both must change
 * together.
 */
package net.soldenia.core.model.player.v2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SvodPlayerData(
    override val id: String,
    override val metadata: PlayerData.Metadata,
    override val contentId: String?,
    val collectionId: String?,

    override val providerId: String?,
    override val providerName: String?
) : PlayerData(
    id = id,
    metadata = metadata,
    playbackType = "vod",
    contentId = contentId
), Parcelable, ProviderData {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Metadata writes itself inline between id and contentId, and the reader decodes it at
        // that same position.
        metadata.writeToParcel(dest, flags)
        dest.writeString(contentId)
        dest.writeString(collectionId)
        dest.writeString(providerId)
        dest.writeString(providerName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SvodPlayerData> {
        /**
         * The !! on id throws if a null id was written.
         */
        override fun createFromParcel(parcel: Parcel) = SvodPlayerData(
            id = parcel.readString()!!,
            metadata = parcelableCreator<PlayerData.Metadata>().createFromParcel(parcel),
            contentId = parcel.readString(),
            collectionId = parcel.readString(),
            providerId = parcel.readString(),
            providerName = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SvodPlayerData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SvodPlayerData> = Creator()
    }
}
