/*
 * Holds one live entry (id, channel, start and end) that Moshi builds from JSON and Android passes
 * between components as a Parcelable. CREATOR reads the fields in exactly the order writeToParcel
 * writes them, so any change to one must be mirrored in the other.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Live(
    val id: Long? = null,
    @Json(name = "channel_id") val channelId: String? = null,
    val start: Int? = null,
    val end: Int? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Live> = object : Parcelable.Creator<Live> {
            // Each nullable number is preceded by a presence flag (0 = null, 1 = value follows).
            override fun createFromParcel(source: Parcel) = Live(
                if (source.readInt() == 0) null else source.readLong(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<Live>(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents() = 0

    /**
     * The order is id, channelId, start, end. A null number writes only its 0 flag, and channelId
     * needs no flag because writeString and readString already carry null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(channelId)
        if (start == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(start)
        }
        if (end == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(end)
        }
    }
}
