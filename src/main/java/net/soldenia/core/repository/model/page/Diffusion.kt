/*
 * Describes one channel diffusion. Each property is nullable with a null default, so any subset of
 * keys can be parsed. @Json maps four snake_case keys to camelCase properties.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Diffusion(
  val id: String? = null,
  @Json(name = "content_id") val contentId: String? = null,
  @Json(name = "parental_rating") val parentalRating: Int? = null,
  @Json(name = "channel_id") val channelId: String? = null,
  @Json(name = "channel_logo_url") val channelLogoUrl: String? = null,
  @Json(name = "channel_name") val channelName: String? = null,
  @Json(name = "channel_color") val channelColor: String? = null,
  val start: Long? = null,
  val end: Long? = null
)
