/*
 * Holds ten optional properties of a record, from ids, status, parental rating and a flag to
 * channel name, logo URL and color, each mapped to a snake_case JSON key.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so the generated adapter accepts JSON that omits any key.
 */
@JsonClass(generateAdapter = true)
data class Record(
    val id: String? = null,

    @Json(name = "content_id")
    val contentId: String? = null,

    @Json(name = "diffusion_id")
    val diffusionId: String? = null,

    val status: RecordStatus? = null,

    @Json(name = "parental_rating")
    val parentalRating: Int? = null,

    @Json(name = "contains_cat_5")
    val containsCat5: Boolean? = null,

    @Json(name = "channel_id")
    val channelId: String? = null,

    @Json(name = "channel_logo_url")
    val channelLogoUrl: String? = null,

    @Json(name = "channel_name")
    val channelName: String? = null,

    @Json(name = "channel_color")
    val channelColor: String? = null
)
