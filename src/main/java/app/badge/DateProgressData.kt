/*
 * Parcelable pair of start and end dates that reports how far the current clock time has advanced
 * between them, as a fraction from 0 to 1. Equality, hashing and the parcel round-trip all use
 * just the two dates, written and read back in the same order.
 */
package app.badge

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class DateProgressData(
    val startDate: Date,
    val endDate: Date
) : ControlParcelable {


    /**
     * Returns 1 after the end, 0 at or before the start, and otherwise the elapsed share, e.g.
     * start 0, end 1000, now 250 gives 0.25. The two early returns mean the division only runs
     * when start < now <= end, so the divisor is always positive, even for equal or reversed
     * dates.
     */
    fun getProgress() : Float {
        val currentTime = System.currentTimeMillis() // 毫秒数;只要时间差值一样，秒和毫秒没关系的
        val endTime = endDate.time //毫秒数
        if (currentTime > endTime) return 1f
        val startTime = startDate.time // 毫秒数
        if (currentTime <= startTime) return 0f
        val allDuration = (endTime-startTime).toFloat()
        val currentDuration = (currentTime-startTime).toFloat()
        return currentDuration/allDuration
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal when both dates compare equal; the subclass check rejects any other
     * runtime class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DateProgressData

        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateProgressData(startDate=$startDate, endDate=$endDate)"
    }

    /**
     * Order matters: createFromParcel reads the start date first and the end date second.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
    }


    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<DateProgressData> = object : Parcelable.Creator<DateProgressData> {
            override fun createFromParcel(source: Parcel): DateProgressData =
                DateProgressData(source.readSerializable() as Date, source.readSerializable() as Date)

            override fun newArray(size: Int): Array<DateProgressData?> = arrayOfNulls(size)
        }

    }

}
