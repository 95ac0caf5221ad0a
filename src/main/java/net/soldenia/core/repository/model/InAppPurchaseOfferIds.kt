/*
 * Pairs an offer's subscription and product identifiers; both must be present and non-null in
 * JSON.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppPurchaseOfferIds(
    @Json(name = "subscription_id") val subscriptionId: String,
    @Json(name = "product_id") val productId: String,
)
