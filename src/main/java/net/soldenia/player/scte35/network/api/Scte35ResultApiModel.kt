package net.soldenia.player.scte35.network.api

import com.squareup.moshi.JsonClass

/**
 * The "result" of an ad server response: its ads, keyed by ad id.
 */
@JsonClass(generateAdapter = true)
internal data class Scte35ResultApiModel(
    val ads: Map<String, Scte35AdApiModel>?,
)
