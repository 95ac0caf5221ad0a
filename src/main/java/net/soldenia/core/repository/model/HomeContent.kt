/*
 * An open base type that holds no data. Its parcel form is a single int, written on save and read
 * and discarded on load, so the parcel position stays in step. A new HomeContent is created on
 * every read.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class HomeContent() : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<HomeContent> {
        override fun createFromParcel(source: Parcel): HomeContent {
            // The value is not checked; reading it only moves past the int that writeToParcel
            // wrote.
            source.readInt()
            return HomeContent()
        }

        override fun newArray(size: Int): Array<HomeContent?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeContent> = Creator()
    }
}
