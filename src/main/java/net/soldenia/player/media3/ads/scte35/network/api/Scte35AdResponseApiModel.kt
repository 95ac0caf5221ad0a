/*
 * Top-level ad response with an optional success flag, result object and error object.
 */
package net.soldenia.player.media3.ads.scte35.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Scte35AdResponseApiModel(
    val success: Boolean?,
    val result: Scte35ResultApiModel?,
    val error: Scte35ErrorApiModel?,
)
