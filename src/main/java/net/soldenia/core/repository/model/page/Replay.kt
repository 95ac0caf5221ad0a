package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The replay program of a details page: its ids, the portal and broadcast channel it comes from,
 * the channel's name, logo and colour, the deep link into a partner app and the audience
 * measurement data. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class Replay(
    val id: String? = null,
    @Json(name = "content_id") val contentId: String? = null,
    @Json(name = "portal_id") val portalId: String? = null,
    @Json(name = "parental_rating") val parentalRating: Int? = null,
    @Json(name = "broadcast_channel_id") val broadcastChannelId: String? = null,
    @Json(name = "channel_name") val channelName: String? = null,
    @Json(name = "channel_logo_url") val channelLogoUrl: String? = null,
    @Json(name = "channel_color") val channelColor: String? = null,
    val deeplink: String? = null,
    @Json(name = "mediametrie_info") val mediametrieInfo: Map<String, String>? = null,
)
