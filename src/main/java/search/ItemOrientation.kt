package search

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** Orientation of a search result's picture; parcelled as its name. */
enum class ItemOrientation : Parcelable {
    LANDSCAPE,
    PORTRAIT;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        // Shared creator; 27 selects this type.
        @JvmField
        val CREATOR: Parcelable.Creator<ItemOrientation> = ParcelCreator(27)
    }
}
