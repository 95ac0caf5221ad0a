/*
 * Ad payload with optional error URLs, a required map of string keys to URL lists, and a required
 * creative.
 */
package net.soldenia.player.media3.ads.scte35.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Scte35AdApiModel(
    @Json(name = "error_urls") val errorUrls: List<String>?,
    @Json(name = "events_urls") val eventsUrls: Map<String, List<String>>,
    val creative: Scte35AdCreativeApiModel,
)
