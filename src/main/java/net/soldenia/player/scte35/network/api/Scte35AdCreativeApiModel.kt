/*
 * Creative details: url and duration_s (named durationSeconds here), and either may be null.
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Scte35AdCreativeApiModel(
    val url: String?,
    @Json(name = "duration_s") val durationSeconds: Long?,
)
