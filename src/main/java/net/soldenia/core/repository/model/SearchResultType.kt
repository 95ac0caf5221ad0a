/*
 * Lists the kinds of search hit, with the JSON string for each in its @Json name; UNKNOWN has
 * none, so Moshi matches it by its constant name. Parceling writes the constant name and reads it
 * back with valueOf.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class SearchResultType : Parcelable {
    @Json(name = "channel")
    CHANNEL,

    @Json(name = "collection")
    COLLECTION,

    @Json(name = "replay_collection")
    REPLAY_COLLECTION,

    @Json(name = "content")
    CONTENT,

    UNKNOWN;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<SearchResultType> {
        /**
         * Throws if the string is null or not a constant name of this enum.
         */
        override fun createFromParcel(source: Parcel): SearchResultType = valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<SearchResultType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultType> = Creator()
    }
}
