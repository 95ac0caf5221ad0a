/*
 * Holds one search hit, which Moshi reads from JSON and Android passes through a Parcel; every
 * field is nullable and defaults to null. The JSON key replay_collection fills replayCollection,
 * and the two flags test the type field. writeToParcel emits the six fields in a fixed order, each
 * behind an int presence flag, and Creator reads them back in that same order, so the two must
 * change together. The nested Channel follows the same Parcel pattern with two plain strings and
 * no flags.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class SearchResult(
    val type: SearchResultType? = null,
    val channel: Channel? = null,
    val collection: SearchCollection? = null,
    @Json(name = "replay_collection") val replayCollection: SearchCollection? = null,
    val pictures: ContentPictures? = null,
    val content: SearchContent? = null,
) : Parcelable {
    /**
     * False when type is null as well as for every other type value.
     */
    val isChannel: Boolean
        get() = type == SearchResultType.CHANNEL

    val isReplayCollection: Boolean
        get() = type == SearchResultType.REPLAY_COLLECTION

    override fun describeContents(): Int = 0

    /**
     * Each field is written as 0 for null, or as 1 followed by its own parcel data; Creator checks
     * that int before reading, so a reorder or a missing flag on either side shifts every later
     * read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            type.writeToParcel(dest, flags)
        }

        if (channel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            channel.writeToParcel(dest, flags)
        }

        if (collection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            collection.writeToParcel(dest, flags)
        }

        if (replayCollection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            replayCollection.writeToParcel(dest, flags)
        }

        if (pictures == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pictures.writeToParcel(dest, flags)
        }

        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
    }

    @JsonClass(generateAdapter = true)
    data class Channel(
        val id: String? = null,
        val name: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * No presence flag is needed here because Parcel.writeString accepts null and readString
         * gives it back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
        }

        class Creator : Parcelable.Creator<Channel> {
            override fun createFromParcel(parcel: Parcel) = Channel(
                id = parcel.readString(),
                name = parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<Channel>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Channel> = Creator()
        }
    }

    class Creator : Parcelable.Creator<SearchResult> {
        /**
         * Each readInt picks between null and the field's CREATOR; content uses parcelableCreator
         * to look up SearchContent's CREATOR instead of naming it directly.
         */
        override fun createFromParcel(parcel: Parcel) = SearchResult(
            type = if (parcel.readInt() != 0) SearchResultType.CREATOR.createFromParcel(parcel) else null,
            channel = if (parcel.readInt() != 0) Channel.CREATOR.createFromParcel(parcel) else null,
            collection = if (parcel.readInt() != 0) SearchCollection.CREATOR.createFromParcel(parcel) else null,
            replayCollection = if (parcel.readInt() != 0) SearchCollection.CREATOR.createFromParcel(parcel) else null,
            pictures = if (parcel.readInt() != 0) ContentPictures.CREATOR.createFromParcel(parcel) else null,
            content = if (parcel.readInt() != 0) parcelableCreator<SearchContent>().createFromParcel(parcel) else null,
        )

        override fun newArray(size: Int) = arrayOfNulls<SearchResult>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResult> = Creator()
    }
}
