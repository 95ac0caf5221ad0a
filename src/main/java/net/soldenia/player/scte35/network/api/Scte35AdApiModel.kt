/*
 * One ad entry with a nullable error_urls list; the events_urls map and the creative must be
 * non-null.
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Scte35AdApiModel(
    @Json(name = "error_urls") val errorUrls: List<String>?,
    @Json(name = "events_urls") val eventsUrls: Map<String, List<String>>,
    val creative: Scte35AdCreativeApiModel,
)
