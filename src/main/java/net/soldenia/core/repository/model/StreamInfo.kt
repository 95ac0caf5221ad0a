/*
 * Describes one stream entry: an optional number, a type, a channel id, VOD details, a
 * string-to-string regional map and stream links, all defaulting to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamInfo(
        val number: Int? = null,
        val type: ChannelType? = null,
        @Json(name = "channel_id")
        val channelId: String? = null,
        val vod: StreamVodInfo? = null,
        @Json(name = "regional_channel")
        val regional: Map<String, String>? = null,
        val streams: StreamLink? = null
)
