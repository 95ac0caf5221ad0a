/*
 * Lists the channel kinds, each bound by @Json to the JSON string Moshi uses; UNKNOWN has no @Json
 * and keeps its constant name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ChannelType {
  @Json(name = "channel")
  CHANNEL,

  @Json(name = "regional_channel")
  REGIONAL,

  @Json(name = "vod")
  VOD,

  @Json(name = "mosaic")
  MOSAIC,

  @Json(name = "test_channel")
  TEST_CHANNEL,

  @Json(name = "fast")
  FAST,

  @Json(name = "test_fast")
  TEST_FAST,

  UNKNOWN,
}
