/*
 * Describes one content item: its ids, duration, title, kind, image URLs and offer id. Every field
 * is nullable and defaults to null, and @Json maps the snake_case JSON keys onto the camelCase
 * properties. The class and its nested types are Parcelable through @Parcelize, so a whole
 * instance can be written to and read from a Parcel.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * generateAdapter makes Moshi use the generated PlaybackInfoNextContentJsonAdapter for this class
 * instead of reflection.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class PlaybackInfoNextContent(
        val id: String? = null,

        @Json(name = "content_id")
        val contentId: String? = null,
        val duration: Long? = null,
        val title: String? = null,
        val type: Type? = null,
        val images: Images? = null,

        @Json(name = "collection_id")
        val collectionId: String? = null,
        val vod: Vod? = null
) : Parcelable {
    @Parcelize
    enum class Type : Parcelable {
        /**
         * The JSON strings "replay" and "vod" map to these constants in both directions.
         */
        @Json(name = "replay")
        REPLAY,
        @Json(name = "vod")
        VOD
    }

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Images(
            val thumbnail: String? = null,
            val backdrop: String? = null
    ) : Parcelable

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Vod(
            @Json(name = "offer_id")
            val offerId: String? = null
    ) : Parcelable
}
