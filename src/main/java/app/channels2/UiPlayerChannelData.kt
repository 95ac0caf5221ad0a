/*
 * Holds one channel row of the player list, made Parcelable by hand. writeToParcel and CREATOR
 * must handle the nine fields in the same order and with matching read and write calls, so adding
 * or reordering a field means changing both.
 */
package app.channels2

import android.os.Parcel
import android.os.Parcelable
import app.progress.ProgressRingData
import app.ui.model.LockState
import app.ui.model.UiText

data class UiPlayerChannelData(
    val id: String?,
    val channelId: String,
    val title: UiText,
    val subtitle: UiText?,
    val channelNumber: Int,
    val channelName: String,
    val programImage: String?,
    val progressRingData: ProgressRingData,
    val lockState: LockState,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(channelId)
        // writeParcelable requires the UiText values to be Parcelable; a null subtitle is written
        // as a null marker and read back as null.
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        dest.writeInt(channelNumber)
        dest.writeString(channelName)
        dest.writeString(programImage)
        // Uses Java serialization, so ProgressRingData must be Serializable; it is cast back on
        // read.
        dest.writeSerializable(progressRingData)
        // Stored as the enum name. valueOf throws IllegalArgumentException if the name matches no
        // current constant.
        dest.writeString(lockState.name)
    }

    companion object CREATOR : Parcelable.Creator<UiPlayerChannelData> {
        /**
         * The !! reads throw NullPointerException if channelId, title, channelName or the lock
         * name comes back null; id, subtitle and programImage may be null.
         */
        override fun createFromParcel(source: Parcel): UiPlayerChannelData = UiPlayerChannelData(
            source.readString(),
            source.readString()!!,
            source.readParcelable<UiText>(UiText::class.java.classLoader)!!,
            source.readParcelable<UiText>(UiText::class.java.classLoader),
            source.readInt(),
            source.readString()!!,
            source.readString(),
            source.readSerializable() as ProgressRingData,
            LockState.valueOf(source.readString()!!),
        )

        override fun newArray(size: Int): Array<UiPlayerChannelData?> = arrayOfNulls(size)
    }
}
