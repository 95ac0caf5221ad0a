/*
 * Holds one recording's id, start time, duration, channel and before and after margins, read from
 * JSON by Moshi under the annotated key names and passed between Android components as a Parcel.
 * Every property is nullable and defaults to null, so a partly filled object is valid. A Parcel
 * carries no field names, so writeToParcel and Creator.createFromParcel must walk the six fields
 * in the same order.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordInfo(
    val id: String? = null,
    @Json(name = "start_time") val startTime: Long? = null,
    val duration: Int? = null,
    @Json(name = "channel_id") val channelId: String? = null,
    @Json(name = "margin_before") val marginBefore: Int? = null,
    @Json(name = "margin_after") val marginAfter: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Nullable numbers are written as a presence flag (0 or 1) followed by the value
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        parcel.writeString(channelId)
        if (marginBefore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(marginBefore)
        }
        if (marginAfter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(marginAfter)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the exact layout writeToParcel writes. For example, a duration of 90 arrives as 1 then
     * 90, and a null duration as a lone 0, so the next read is the channel string.
     */
    class Creator : Parcelable.Creator<RecordInfo> {
        override fun createFromParcel(parcel: Parcel): RecordInfo {
            return RecordInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RecordInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds the Parcelable factory through a static field named CREATOR, so this must
         * stay a JVM field and not a companion property.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RecordInfo> = Creator()
    }
}
