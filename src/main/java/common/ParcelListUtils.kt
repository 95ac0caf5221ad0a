package common

import android.os.Parcel
import android.os.Parcelable

/** Parcel list helpers of the shared parcel creator, for elements written inline (no class name). */
object ParcelListUtils {

    /**
     * Reads one element with [creator] from [parcel] into [list] and returns the next index:
     * [index] plus [step].
     */
    @JvmStatic
    fun <T> addFromCreator(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
