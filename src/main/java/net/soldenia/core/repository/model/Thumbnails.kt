/*
 * Holds the layout of a thumbnail sheet: pixel size, a grid of rows and columns, the seconds
 * between frames and a pattern string. It is read from JSON through Moshi and passed between
 * Android components as a Parcelable. The derived properties turn the grid and interval into frame
 * counts and millisecond durations. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order, with a presence flag before each nullable Int.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class Thumbnails(
    val width: Int? = null,
    val height: Int? = null,
    @Json(name = "nb_rows")
    val nbRows: Int? = null,
    @Json(name = "nb_columns")
    val nbColumns: Int? = null,
    @Json(name = "interval")
    val intervalSeconds: Int? = null,
    val pattern: String = ""
) : Parcelable {

    /**
     * Number of frames per tile
     */
    val frameCountPerTile: Int
        get() = nbColumns?.times(nbRows ?: 0) ?: 0

    /**
     * Duration in milliseconds between each frame
     */
    val thumbnailIntervalMillis
        get() = intervalSeconds?.times(1000L) ?: 0L

    /**
     * Duration in milliseconds of a tile (a group of frames)
     */
    val tileIntervalMillis
        get() = thumbnailIntervalMillis.times(frameCountPerTile)

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in constructor order (width, height, nbRows, nbColumns,
        // intervalSeconds, pattern), which createFromParcel depends on; reordering either side
        // shifts every later read.
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(width)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        if (nbRows == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nbRows)
        }
        if (nbColumns == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nbColumns)
        }
        if (intervalSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(intervalSeconds)
        }
        // pattern is non-null, so it has no flag; the Creator's !! on readString relies on this.
        dest.writeString(pattern)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each argument reads a flag and, only when it is non-zero, reads the value. Arguments are
     * evaluated left to right, which matches the write order.
     */
    class Creator : Parcelable.Creator<Thumbnails> {
        override fun createFromParcel(parcel: Parcel): Thumbnails {
            return Thumbnails(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Thumbnails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Thumbnails> = Creator()
    }
}
