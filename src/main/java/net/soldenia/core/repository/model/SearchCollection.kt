package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A collection (or replay collection) found by a search or shown on the home: its title or name, how many programs it holds,
 * and for a replay collection its portal and channel logo. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class SearchCollection(
    val id: String? = null,
    val title: String? = null,
    val name: String? = null,
    @Json(name = "program_count") val programCount: Int? = null,
    @Json(name = "portal_id") val portalId: String? = null,
    @Json(name = "channel_logo_url") val channelLogoUrl: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchCollection> = object : Parcelable.Creator<SearchCollection> {
            override fun createFromParcel(parcel: Parcel): SearchCollection = SearchCollection(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<SearchCollection?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(name)
        dest.writeValue(programCount)
        dest.writeString(portalId)
        dest.writeString(channelLogoUrl)
    }
}
