/*
 * Top-level response envelope whose success flag, result and error are all nullable.
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Scte35AdResponseApiModel(
    val success: Boolean?,
    val result: Scte35ResultApiModel?,
    val error: Scte35ErrorApiModel?,
)
