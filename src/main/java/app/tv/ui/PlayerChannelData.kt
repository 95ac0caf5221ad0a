/*
 * A Parcelable holder for one channel's player data. writeToParcel and CREATOR must handle the
 * fields in exactly the same order. channelNumber and playerSourceUrl are each preceded by a 1 or
 * 0 presence flag. timing and channelAccess are read back with !!, so they must not be null when
 * written.
 */
package app.tv.ui

import android.os.Parcel
import android.os.Parcelable
import app.auth.login.PromoState
import app.ui.model.UiText
import player.source.TvPlayerSourceUrl
import app.progress.ProgressRingData

data class PlayerChannelData(
    val id: String?,
    val channelId: String?,
    val title: String?,
    val subtitle: String?,
    val channelNumber: Int?,
    val timing: UiText,
    val urlLogo: String?,
    val channelName: String?,
    val urlPreview: String?,
    val playerSourceUrl: TvPlayerSourceUrl?,
    val progressRingData: ProgressRingData?,
    val channelAccess: PromoState
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(channelId)
            writeString(title)
            writeString(subtitle)
            // For example, 5 writes 1 and then 5, while null writes only 0. On reading, a 0 flag
            // gives null without reading a second int.
            channelNumber?.let {
                writeInt(1)
                writeInt(channelNumber)
            } ?: run {
                writeInt(0)
            }
            writeParcelable(timing, flags)
            writeString(urlLogo)
            writeString(channelName)
            writeString(urlPreview)
            // The url's fields are written inline rather than through writeParcelable, so no class
            // name precedes them. The reader therefore calls TvPlayerSourceUrl.CREATOR directly.
            playerSourceUrl?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: run {
                writeInt(0)
            }
            // ProgressRingData travels as a Serializable, and null is allowed. The reader casts it
            // back.
            writeSerializable(progressRingData)
            writeParcelable(channelAccess, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerChannelData> = object : Parcelable.Creator<PlayerChannelData> {
            // The arguments follow the write order exactly, because a mismatch would shift every
            // later read.
            override fun createFromParcel(parcel: Parcel) = PlayerChannelData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readParcelable(UiText::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) TvPlayerSourceUrl.CREATOR.createFromParcel(parcel) else null,
                parcel.readSerializable() as ProgressRingData?,
                parcel.readParcelable(PromoState::class.java.classLoader)!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<PlayerChannelData>(size)
        }
    }
}
