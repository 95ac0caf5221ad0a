/*
 * Holds a channel's VOD data: external links, a background image and a barker video, each optional
 * and null by default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelVod(
  @Json(name = "external_links")
  val externalLinks: DeepLink? = null,

  @Json(name = "background_img")
  val backgroundImg: String? = null,

  @Json(name = "barker_video")
  val barkerVideo: BarkerVideo? = null,
)
