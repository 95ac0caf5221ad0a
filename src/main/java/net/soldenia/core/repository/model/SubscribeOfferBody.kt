/*
 * Carries an offer id, type and purchase code; its adapter throws if any key is missing or null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeOfferBody(
    @Json(name = "offer_id") val id: String,
    @Json(name = "offer_type") val type: ChannelOfferType,
    @Json(name = "purchase_code") val code: String,
)
