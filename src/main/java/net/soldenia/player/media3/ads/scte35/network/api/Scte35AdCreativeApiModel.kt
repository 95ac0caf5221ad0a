/*
 * Ad creative with an optional url and an optional duration_s value.
 */
package net.soldenia.player.media3.ads.scte35.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Scte35AdCreativeApiModel(
    val url: String?,
    @Json(name = "duration_s") val durationSeconds: Long?,
)
