/*
 * Order request fields with JSON keys offer_id, purchase_code and price; only price is required
 * and non-null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VodOrderParam(
    @Json(name = "offer_id") val offerId: String? = null,
    @Json(name = "purchase_code") val purchaseCode: String? = null,
    val price: Int
)
