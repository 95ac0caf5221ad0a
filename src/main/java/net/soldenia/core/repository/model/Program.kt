/*
 * Carries a guide broadcast across a Parcel. writeToParcel and CREATOR.createFromParcel walk the
 * fields in one fixed order, and the Parcel holds no names, so the two lists must stay aligned.
 * Nullable numbers travel as tagged values so that null survives the trip. The optional casting
 * list sits behind a presence flag, which keeps a null list apart from an empty one.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A broadcast (diffusion) of the programme guide: [id] is the diffusion id, [start] and [end] are
 * epoch seconds. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class Program(
    val id: String? = null,
    @Json(name = "content_id") val contentId: String? = null,
    @Json(name = "channel_id") val channelId: String? = null,
    val type: String? = null,
    val start: Long? = null,
    val end: Long? = null,
    val title: String? = null,
    @Json(name = "sub_title") val subTitle: String? = null,
    @Json(name = "short_description") val shortDescription: String? = null,
    val description: String? = null,
    val genre: String? = null,
    val year: Int? = null,
    @Json(name = "parental_rating") val parentalRating: Int? = null,
    @Json(name = "duration") val durationSeconds: Int? = null,
    val casting: List<Casting>? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Program> = object : Parcelable.Creator<Program> {
            // The arguments map by position onto the constructor, so start and end sit fifth and
            // sixth and year, parentalRating and durationSeconds twelfth to fourteenth, matching
            // the write order. readValue returns null when the writer stored null, and the Long?
            // and Int? casts then pass it through.
            override fun createFromParcel(parcel: Parcel): Program = Program(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                if (parcel.readInt() == 0) null else ArrayList<Casting>().also {
                    // readList fills the fresh list and rebuilds each entry with Casting's class
                    // loader. This runs only when the flag read just before is non-zero.
                    parcel.readList(it, Casting::class.java.classLoader)
                },
            )

            override fun newArray(size: Int): Array<Program?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /** Numbers go by writeValue, which records null; the casting behind a 0/1 presence flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(contentId)
        dest.writeString(channelId)
        dest.writeString(type)
        dest.writeValue(start)
        dest.writeValue(end)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(shortDescription)
        dest.writeString(description)
        dest.writeString(genre)
        dest.writeValue(year)
        dest.writeValue(parentalRating)
        dest.writeValue(durationSeconds)
        // An empty casting list writes flag 1 and then a list with no items, so it reads back as
        // an empty ArrayList. Only a null casting writes 0 and reads back as null.
        if (casting == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeList(casting)
        }
    }
}
