/*
 * Maps the JSON key backoff to backOffSeconds, which is null when the key is absent or null.
 */
package net.soldenia.player.media3.ads.scte35.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelNotSupportedInfo(
    @Json(name = "backoff") val backOffSeconds: Long?
)
