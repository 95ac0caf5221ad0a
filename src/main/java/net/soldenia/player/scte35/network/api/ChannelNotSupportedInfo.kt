/*
 * Holds the optional JSON "backoff" number as backOffSeconds; an absent key leaves it null.
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ChannelNotSupportedInfo(
    @Json(name = "backoff") val backOffSeconds: Long?,
)
