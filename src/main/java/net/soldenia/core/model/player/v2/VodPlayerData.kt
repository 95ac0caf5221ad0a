/*
 * Holds the identifiers of a vod item to play along with its player metadata, and makes it
 * Parcelable by hand. writeToParcel writes the id, the metadata, then the four nullable strings,
 * and Creator reads them back in exactly that order. Any added field must be written and read at
 * the same position in both places.
 */
package net.soldenia.core.model.player.v2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Vod player specific data.
 *
 */
public data class VodPlayerData(
    override val id: String,
    override val metadata: PlayerData.Metadata,
    override val contentId: String?,
    val collectionId: String?,
    override val providerId: String?,
    override val providerName: String?,
) : PlayerData(id, metadata, "vod", contentId), Parcelable, ProviderData {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        metadata.writeToParcel(dest, flags)
        dest.writeString(contentId)
        dest.writeString(collectionId)
        dest.writeString(providerId)
        dest.writeString(providerName)
    }

    public class Creator : Parcelable.Creator<VodPlayerData> {
        /**
         * The id is read with a non-null assertion, so a null first string throws here. The
         * metadata is rebuilt through Metadata's own creator, matching the way writeToParcel wrote
         * it.
         */
        override fun createFromParcel(parcel: Parcel): VodPlayerData = VodPlayerData(
            parcel.readString()!!,
            parcelableCreator<PlayerData.Metadata>().createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<VodPlayerData?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VodPlayerData> = Creator()
    }
}
