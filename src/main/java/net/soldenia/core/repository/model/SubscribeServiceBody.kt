/*
 * Carries a service id, description, integer offer id and price, and purchase code; its adapter
 * throws when any key is missing or null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeServiceBody(
    @Json(name = "service_id") val serviceId: String,
    @Json(name = "description") val description: String,
    @Json(name = "offer_id") val offerId: Int,
    @Json(name = "price") val price: Int,
    @Json(name = "purchase_code") val purchaseCode: String,
)
