package helpers

import android.os.Parcel
import android.os.Parcelable

/** Parcel helpers of the shared parcel creator. */
object HashUtils {

    /**
     * Reads one [type] object from [parcel] into [list] and returns the next index: [index] plus
     * [step]. Parcelable lists are read as a count, then this once per element.
     */
    @JvmStatic
    fun <T : Parcelable> readParcelableInto(type: Class<T>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        @Suppress("DEPRECATION")
        list.add(parcel.readParcelable<T>(type.classLoader) as T)
        return index + step
    }
}
