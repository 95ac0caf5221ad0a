/*
 * JSON request body naming an offer, its type, a purchase code and whether to act immediately.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnSubscribeOfferBody(
    @Json(name = "offer_id") val id: String,
    @Json(name = "offer_type") val type: ChannelOfferType,
    @Json(name = "purchase_code") val code: String,
    val immediate: Boolean
)
