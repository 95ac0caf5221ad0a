/*
 * Describes a channel's number entry. channelId is the only required property, the others default
 * to null, and JSON keys map through the @Json names.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelNumberInfo(
    val number: Int? = null,
    val type: ChannelType? = null,
    @Json(name = "channel_id") val channelId: String,
    @Json(name = "notice_msg") val noticeMessage: String? = null,
    @Json(name = "regional_channel") val regional: Map<String, String>? = null,
    val vod: ChannelVod? = null,
    val mosaic: Mosaic? = null
)
