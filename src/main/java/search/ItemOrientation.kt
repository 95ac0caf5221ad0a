package search

import android.os.Parcel
import android.os.Parcelable

/** Orientation of a search result's picture; parcelled as its name. */
enum class ItemOrientation : Parcelable {
    LANDSCAPE,
    PORTRAIT;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        // Reads the name writeToParcel wrote, as the shared creator's type 27 does.
        @JvmField
        val CREATOR: Parcelable.Creator<ItemOrientation> = object : Parcelable.Creator<ItemOrientation> {
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ItemOrientation>(size)
        }
    }
}
